package com.uc.widget.dialog;

import android.content.Context;

/** A confirm dialog built up from a title and labelled edit fields. */
public class ConfirmDialogBuilder extends BaseAlertDialog {
    public ConfirmDialogBuilder(Context context) {
        super(context);
    }

    public static ConfirmDialogBuilder create(Context context, int type, String title) {
        ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(context);
        dialog.builder.addItem(type, title, false);
        return dialog;
    }

    /** A label beside an edit field under the given id. */
    public ConfirmDialogBuilder addInputField(String label, int id) {
        builder.addCenteredRow().addText(label).addEditText(id);
        return this;
    }
}
