package com.uc.widget.dialog;

import android.content.Context;

/** A dialog with a title line, to which the caller adds message and buttons. */
public class MessageDialogBuilder extends BaseAlertDialog {
    public MessageDialogBuilder(Context context) {
        super(context);
    }

    public static MessageDialogBuilder create(Context context, String title) {
        MessageDialogBuilder dialog = new MessageDialogBuilder(context);
        dialog.setTitle(title);
        return dialog;
    }
}
