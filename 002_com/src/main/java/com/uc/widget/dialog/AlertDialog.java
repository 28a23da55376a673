package com.uc.widget.dialog;

import android.content.Context;

/** An alert dialog as DialogFactory.createAlertDialog gives it. */
public class AlertDialog extends BaseAlertDialog {
    public AlertDialog(Context context) {
        super(context);
    }
}
