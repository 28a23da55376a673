package com.uc.widget.dialog;

import android.view.View;
import android.widget.EditText;

/** Selects all of a dialog edit field's text when it gains focus, so typing replaces it. */
public class EditFocusListener implements View.OnFocusChangeListener {
    final DialogBuilder2 owner;
    final EditText editText;

    public EditFocusListener(DialogBuilder2 owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            editText.selectAll();
        }
    }
}
