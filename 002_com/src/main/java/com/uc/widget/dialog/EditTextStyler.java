package com.uc.widget.dialog;

import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.EditText;

/** Gives a dialog edit field its theme background and text colours on each refresh. */
public class EditTextStyler implements Refreshable {
    final DialogBuilder2 owner;
    final EditText editText;
    final String backgroundName;
    final String textColorName;

    public EditTextStyler(DialogBuilder2 owner, EditText editText, String backgroundName, String textColorName) {
        this.owner = owner;
        this.editText = editText;
        this.backgroundName = backgroundName;
        this.textColorName = textColorName;
    }

    @Override
    public void refresh() {
        editText.setBackgroundDrawable(ResourceStrings.getDrawable(backgroundName));
        editText.setPadding(DialogBuilder2.editTextLeftPadding, 0, DialogBuilder2.editTextRightPadding, 0);
        editText.setTextColor(ResourceStrings.getColorStateList(textColorName));
    }
}
