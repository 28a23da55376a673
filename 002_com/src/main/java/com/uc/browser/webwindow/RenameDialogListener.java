/*
 * Click interceptor of the input dialog. The positive button passes the field's text to
 * onConfirmText, or calls onCancel when the field is not found. The negative button calls
 * onConfirm, and either button dismisses the dialog.
 */
package com.uc.browser.webwindow;

import com.uc.browser.dialogs.DialogTracker;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * Input-dialog interceptor: positive->callback.onConfirmText(text) or callback.onCancel() without a field;
 * negative->callback.onConfirm().
 */
final class RenameDialogListener implements ClickInterceptor {
    final DialogHelper helper;
    final InputDialogCallback callback;

    RenameDialogListener(DialogHelper dialog, InputDialogCallback cb) {
        helper = dialog;
        callback = cb;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 d, int whichButton) {
        if (whichButton == DialogBuilder2.positiveButtonId) {
            if (callback != null) {
                // 2310708 is the id that showInputDialog gave the field. The lookup runs only when
                // a callback is set.
                EditText editText = (EditText) d.findViewById(2310708);
                if (editText != null) {
                    callback.onConfirmText(editText.getText().toString());
                } else {
                    callback.onCancel();
                }
            }
            DialogTracker.onDialogClosed();
            d.dismiss();
        } else if (whichButton == DialogBuilder2.negativeButtonId) {
            if (callback != null) {
                callback.onConfirm();
            }
            DialogTracker.onDialogClosed();
            d.dismiss();
        }
        // Returns true for any button id. An id other than positive or negative leaves the dialog
        // open, since the builder does not dismiss it on click.
        return true;
    }
}
