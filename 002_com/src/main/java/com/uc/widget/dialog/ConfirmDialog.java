package com.uc.widget.dialog;

import android.content.Context;

import com.uc.browser.webwindow.ConfirmCallback;

/**
 * A yes/no dialog that reports the answer to its listener: the positive button confirms, the
 * negative button cancels.
 */
public class ConfirmDialog extends BaseAlertDialog implements ClickInterceptor {
    public ConfirmCallback listener;

    public ConfirmDialog(Context context) {
        super(context);
        setClickInterceptor(this);
    }

    public static ConfirmDialog create(Context context, String title) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        return dialog;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (listener != null) {
            if (buttonId == DialogBuilder2.positiveButtonId) {
                listener.onConfirm();
            } else if (buttonId == DialogBuilder2.negativeButtonId) {
                listener.onCancel();
            }
        }
        return false;
    }
}
