/*
 * Package-private focus listener: on gaining focus it selects the whole text of the stored
 * EditText, and on losing focus it does nothing.
 */
package com.uc.widget.dialog;

import android.view.View;

import com.uc.widget.EditText;

final class SelectAllFocusListener implements View.OnFocusChangeListener {

    SelectAllFocusListener(DialogBuilder2 dialogbuilder2, EditText edittext) {

        dialog = dialogbuilder2;
        editText = edittext;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            editText.selectAll();
        }
    }

    final DialogBuilder2 dialog;
    final EditText editText;
}
