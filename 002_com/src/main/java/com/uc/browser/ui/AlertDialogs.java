package com.uc.browser.ui;

import android.content.Context;

import com.uc.widget.dialog.BaseAlertDialog;

/**
 * Makes the plain alert: a message with OK and Cancel.
 */
public final class AlertDialogs {
    private final BaseAlertDialog dialog;

    private AlertDialogs(BaseAlertDialog dialog) {
        this.dialog = dialog;
    }

    public static AlertDialogs create(Context context, String message) {
        BaseAlertDialog dialog = new BaseAlertDialog(context);
        dialog.setMessage(message);
        dialog.addOkCancelButtons();
        return new AlertDialogs(dialog);
    }

    public BaseAlertDialog getDialog() {
        return dialog;
    }
}
