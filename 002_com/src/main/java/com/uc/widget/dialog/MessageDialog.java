package com.uc.widget.dialog;

import android.content.Context;

/** A page's prompt: its message over an edit field, with the entered text going to the listener. */
public class MessageDialog extends PromptDialog {
    public MessageDialog(Context context, boolean cancelable, String message) {
        super(context, cancelable, message);
    }
}
