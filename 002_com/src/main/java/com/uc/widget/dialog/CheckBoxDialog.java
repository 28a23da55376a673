package com.uc.widget.dialog;

import android.content.Context;

/** An alert dialog whose rows are check boxes, read back with isChecked. */
public class CheckBoxDialog extends BaseAlertDialog {
    public CheckBoxDialog(Context context) {
        super(context);
    }

    public boolean isChecked(int id) {
        android.view.View box = findViewById(id);
        return box instanceof android.widget.CheckBox && ((android.widget.CheckBox) box).isChecked();
    }
}
