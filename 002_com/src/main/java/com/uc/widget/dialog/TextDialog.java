package com.uc.widget.dialog;

import android.content.Context;

/** An alert dialog with an optional title, to which the caller adds its rows and buttons. */
public class TextDialog extends BaseAlertDialog {
    public TextDialog(Context context) {
        super(context);
    }

    public static TextDialog create(Context context) {
        return new TextDialog(context);
    }

    public static TextDialog create(Context context, String title) {
        TextDialog dialog = new TextDialog(context);
        dialog.setTitle(title);
        return dialog;
    }
}
