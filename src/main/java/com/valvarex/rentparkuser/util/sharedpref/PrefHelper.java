/*
 * Logs the user out by wiping every key in the shared preference store through PrefUtils.
 */
package com.valvarex.rentparkuser.util.sharedpref;

import android.content.Context;

public class PrefHelper {

    private PrefHelper() {
    }

    /**
     * Clears the stored session and settings, so the next start shows the sign-in pages.
     */
    public static void setUserLoggedOut(Context context) {
        PrefUtils.getInstance(context).clear();
    }
}
