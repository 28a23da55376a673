/*
 * Click interceptor for the single-button dialog of DialogHelper.showOkDialog. A click on the
 * positive button reports onCancel to the callback, and any click closes the dialog.
 */
package com.uc.browser.webwindow;

import com.uc.browser.dialogs.DialogTracker;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * Single-button alert interceptor: positive->callback.onCancel(); always dismisses and returns true.
 */
final class CancelDialogListener implements ClickInterceptor {
    final DialogHelper helper;
    final ConfirmCallback callback;

    CancelDialogListener(DialogHelper dialog, ConfirmCallback cb) {
        helper = dialog;
        callback = cb;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 d, int whichButton) {
        if (whichButton == DialogBuilder2.positiveButtonId) {
            if (callback != null) {
                callback.onCancel();
            }
        }
        // The dialog is built with dismissOnButtonClick false, so this tracker notice and
        // dismissal are what close it on a click. Returning true marks the click as handled.
        DialogTracker.onDialogClosed();
        d.dismiss();
        return true;
    }
}
