package com.uc.widget.dialog;

import android.content.Context;

/** A dialog with a title and labelled edit fields. */
public class InputDialog extends BaseAlertDialog {
    public InputDialog(Context context) {
        super(context);
    }

    public static InputDialog create(Context context, String title) {
        return createWithStyle(context, DialogItemType.EDIT, title);
    }

    public static InputDialog createWithStyle(Context context, int type, String title) {
        InputDialog dialog = new InputDialog(context);
        dialog.builder.addItem(type, title, false);
        return dialog;
    }

    /** A label above an edit field under the given id. */
    public InputDialog addEditText(String label, int id) {
        builder.addCenteredRow().addText(label);
        builder.addCenteredRow().addEditText(id);
        return this;
    }
}
