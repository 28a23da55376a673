package com.uc.widget.dialog;

import android.content.Context;
import android.widget.EditText;

import com.uc.util.ui.ViewUtils;

/**
 * Shows a message over an edit field; the positive button hands the entered text to the listener.
 * A cancelable prompt also closes on the back key and a touch outside.
 */
public class PromptDialog extends BaseAlertDialog implements ClickInterceptor {
    private final int inputId = ViewUtils.nextId();
    public PromptListener listener;

    public PromptDialog(Context context, boolean cancelable, String message) {
        super(context);
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(cancelable);
        setMessage(message);
        addInputField(inputId);
        addConfirmButtons();
        setClickInterceptor(this);
    }

    public String getInput() {
        EditText input = (EditText) findViewById(inputId);
        return input == null ? "" : input.getText().toString();
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId && listener != null) {
            listener.onPromptInput(getInput());
        }
        return false;
    }
}
