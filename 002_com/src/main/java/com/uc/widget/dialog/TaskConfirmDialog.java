package com.uc.widget.dialog;

import android.content.Context;

/** The download task dialog: a title, the file row and a group of buttons. */
public class TaskConfirmDialog extends BaseAlertDialog {
    public TaskConfirmDialog(Context context) {
        super(context);
    }

    public static TaskConfirmDialog create(Context context, int type, String title) {
        TaskConfirmDialog dialog = new TaskConfirmDialog(context);
        dialog.builder.addItem(type, title, false);
        return dialog;
    }

    /** Adds the file row and restyles it with the dialog. */
    public void setFileInfoRow(FileNameRowStyler row) {
        builder.addCenteredRow().addView(row);
        builder.items.add(row);
    }

    /** A label row under the given id, under the title. */
    public TaskConfirmDialog addTitleRow(String label, int id) {
        builder.addCenteredRow().addText(label);
        builder.lastView.setId(id);
        return this;
    }
}
