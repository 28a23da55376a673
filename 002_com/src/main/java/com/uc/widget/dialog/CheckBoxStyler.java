package com.uc.widget.dialog;

import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.CheckBox;

/** Gives a dialog check box its theme text colour and check mark on each refresh. */
public class CheckBoxStyler implements Refreshable {
    final DialogBuilder2 owner;
    final CheckBox checkBox;
    final String colorName;
    final String buttonName;

    public CheckBoxStyler(DialogBuilder2 owner, CheckBox checkBox, String colorName, String buttonName) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.colorName = colorName;
        this.buttonName = buttonName;
    }

    @Override
    public void refresh() {
        checkBox.setTextColor(ResourceStrings.getColor(colorName));
        checkBox.setButtonDrawable(ResourceStrings.getDrawable(buttonName));
    }
}
