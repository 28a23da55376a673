/*
 * Click interceptor for the two-button dialog of DialogHelper.showConfirmDialog. The positive
 * button calls the callback's onCancel and the negative button calls its onConfirm; any other
 * button id calls neither.
 */
package com.uc.browser.webwindow;

import com.uc.browser.dialogs.DialogTracker;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * Interceptor for confirm dialogs: positive->callback.onCancel, negative->callback.onConfirm. Returns true.
 */
final class ConfirmDialogListener implements ClickInterceptor {
    final DialogHelper helper;
    final ConfirmCallback callback;

    ConfirmDialogListener(DialogHelper dialog, ConfirmCallback cb) {
        helper = dialog;
        callback = cb;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 d, int whichButton) {
        if (whichButton == DialogBuilder2.positiveButtonId) {
            if (callback != null) {
                callback.onCancel();
            }
        } else if (whichButton == DialogBuilder2.negativeButtonId) {
            if (callback != null) {
                callback.onConfirm();
            }
        }
        // This runs for every button id. The builder's own dismissal on click is switched off, so
        // the tracker is told and the dialog is dismissed here, and true tells the dialog the
        // click was handled.
        DialogTracker.onDialogClosed();
        d.dismiss();
        return true;
    }
}
