package com.uc.widget.dialog;

import android.content.Context;

/** An alert dialog with an optional title, to which the caller adds its rows and buttons. */
public class GenericDialog extends BaseAlertDialog {
    public GenericDialog(Context context) {
        super(context);
    }

    public static GenericDialog create(Context context) {
        return new GenericDialog(context);
    }

    public static GenericDialog create(Context context, String title) {
        GenericDialog dialog = new GenericDialog(context);
        dialog.setTitle(title);
        return dialog;
    }
}
