package com.uc.browser.webwindow;

import android.content.DialogInterface;

/** Cancelling the page's prompt dialog answers the page's prompt as cancelled. */
final class PromptDismissListener implements DialogInterface.OnCancelListener {
    final DialogHelper helper;
    final String message;
    final String hint;
    final InputDialogCallback callback;

    PromptDismissListener(DialogHelper helper, String message, String hint, InputDialogCallback callback) {
        this.helper = helper;
        this.message = message;
        this.hint = hint;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
