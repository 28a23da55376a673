package com.uc.widget.dialog;

import android.content.res.ColorStateList;

import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.TextButton;

/**
 * Gives a dialog button the theme's button background and text colours on each refresh. Given
 * colours are {normal, pressed} and replace the theme's text colour selector.
 */
public class ButtonStateStyler implements Refreshable {
    final DialogBuilder2 owner;
    final TextButton button;
    final int[] colors;

    public ButtonStateStyler(DialogBuilder2 owner, TextButton button) {
        this(owner, button, null);
    }

    public ButtonStateStyler(DialogBuilder2 owner, TextButton button, int[] colors) {
        this.owner = owner;
        this.button = button;
        this.colors = colors;
    }

    @Override
    public void refresh() {
        button.setBackgroundDrawable(ResourceStrings.getDrawable("dialog_button_bg_selector.xml"));
        if (colors != null && colors.length >= 2) {
            button.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}},
                    new int[] {colors[1], colors[0]}));
        } else {
            button.setTextColor(ResourceStrings.getColorStateList("dialog_button_text_color_selector.xml"));
        }
    }
}
