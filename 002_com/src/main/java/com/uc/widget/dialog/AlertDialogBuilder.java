package com.uc.widget.dialog;

import android.content.Context;

/** An alert dialog built up from a titled list of radio items. */
public class AlertDialogBuilder extends BaseAlertDialog {
    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public static AlertDialogBuilder create(Context context, int type, String title) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.builder.addItem(type, title, false);
        return dialog;
    }

    @Override
    public AlertDialogBuilder addItem(String label, int id, Object icon) {
        super.addItem(label, id, icon);
        return this;
    }
}
