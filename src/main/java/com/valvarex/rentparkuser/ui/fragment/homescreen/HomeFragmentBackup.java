/*
 * Declares an empty Fragment subclass with no layout or behaviour.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.support.v4.app.Fragment;

public class HomeFragmentBackup extends Fragment {
}
