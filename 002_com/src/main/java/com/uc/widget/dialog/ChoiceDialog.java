package com.uc.widget.dialog;

import android.content.Context;

/** A dialog with a title and radio items, one of which is checked with setGroupId. */
public class ChoiceDialog extends BaseAlertDialog {
    public ChoiceDialog(Context context) {
        super(context);
    }

    public static ChoiceDialog create(Context context, int type, String title) {
        ChoiceDialog dialog = new ChoiceDialog(context);
        dialog.builder.addItem(type, title, false);
        return dialog;
    }
}
