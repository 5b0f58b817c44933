/*
 * Shows toasts and keeps at most one blocking progress dialog in a static field, which
 * showLoadingDialog replaces and hideLoadingDialog dismisses and clears.
 */
package com.valvarex.rentparkuser.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.Toast;

public class UiUtils {

    // The one loading dialog; hideLoadingDialog closes whichever is showing.
    private static Dialog loadingDialog;

    private UiUtils() {
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLoadingDialog(Context context) {
        // Closing any earlier dialog first keeps a single one on screen and lets hideLoadingDialog
        // reach it.
        hideLoadingDialog();
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(new ProgressBar(context));
        // Not cancelable, so the back key cannot close the dialog; only hideLoadingDialog does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Safe to call when no dialog shows, or when its activity has gone.
     */
    public static void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        loadingDialog = null;
    }
}
