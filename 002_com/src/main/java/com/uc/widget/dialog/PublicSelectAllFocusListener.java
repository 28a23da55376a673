/*
 * Focus listener that selects all the text of the EditText given to it at construction whenever
 * the listened view gains focus; losing focus does nothing.
 */
package com.uc.widget.dialog;

import android.view.View;

import com.uc.widget.EditText;

public final class PublicSelectAllFocusListener implements View.OnFocusChangeListener {

    final DialogBuilder2 dialog;
    final EditText editText;

    public PublicSelectAllFocusListener(DialogBuilder2 dialogbuilder2, EditText edittext) {

        dialog = dialogbuilder2;
        editText = edittext;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            editText.selectAll();
        }
    }
}
