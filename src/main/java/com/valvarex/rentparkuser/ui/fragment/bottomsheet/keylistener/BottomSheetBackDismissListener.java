/*
 * Dismisses a dialog on the first back key event and swallows back events for the next 500 ms.
 * Android delivers both the key-down and key-up, so the up is the one swallowed. The flag is
 * static, so all instances share it.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

public class BottomSheetBackDismissListener implements DialogInterface.OnKeyListener {

    // Ignores repeated back presses for a short while after a dismiss
    public static boolean justTouched;

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!justTouched) {

                dialogInterface.dismiss();

                justTouched = true;

                // The no-argument Handler posts to the calling thread's looper, so the flag clears
                // on that thread.
                new Handler().postDelayed(() -> justTouched = false, 500);
            }
            // Every back event returns true, including ignored ones, so the dialog never runs its
            // own back handling.
            return true;
        }
        return false;
    }
}
