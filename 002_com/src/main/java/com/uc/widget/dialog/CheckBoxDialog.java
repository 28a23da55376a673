package com.uc.widget.dialog;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * An alert dialog whose rows are check boxes; each box's changes come to onCheckedChanged, which a
 * subclass overrides, and isChecked reads a box back.
 */
public class CheckBoxDialog extends BaseAlertDialog implements CompoundButton.OnCheckedChangeListener {
    public CheckBoxDialog(Context context) {
        super(context);
    }

    public CheckBoxDialog(Context context, CharSequence title) {
        super(context);
        builder.addItem(DialogItemType.TITLE, title, false);
    }

    @Override
    public BaseAlertDialog addCheckBox(String label, int id) {
        super.addCheckBox(label, id);
        ((CompoundButton) findViewById(id)).setOnCheckedChangeListener(this);
        return this;
    }

    public boolean isChecked(int id) {
        android.view.View box = findViewById(id);
        return box instanceof CompoundButton && ((CompoundButton) box).isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
    }
}
