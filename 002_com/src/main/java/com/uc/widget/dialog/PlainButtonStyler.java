package com.uc.widget.dialog;

import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.Button;

/** Shows the label on a plain dialog button and gives it the theme's button colours. */
public class PlainButtonStyler implements Refreshable {
    final DialogBuilder2 owner;
    final Button button;
    final String label;

    public PlainButtonStyler(DialogBuilder2 owner, Button button, String label) {
        this.owner = owner;
        this.button = button;
        this.label = label;
        button.setText(label);
    }

    @Override
    public void refresh() {
        button.setBackgroundDrawable(ResourceStrings.getDrawable("dialog_button_bg_selector.xml"));
        button.setTextColor(ResourceStrings.getColorStateList("dialog_button_text_color_selector.xml"));
    }
}
