package com.uc.widget.dialog;

import android.content.Context;

/** Warns before using the mobile network; the listener hears whether the user goes on. */
public class NetworkTipDialog extends BaseAlertDialog implements ClickInterceptor {
    public ChoiceListener listener;

    public NetworkTipDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        addConfirmButtons();
        setClickInterceptor(this);
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (listener != null) {
            if (buttonId == DialogBuilder2.positiveButtonId) {
                listener.onPositive();
            } else if (buttonId == DialogBuilder2.negativeButtonId) {
                listener.onNegative();
            }
        }
        return false;
    }
}
