package com.uc.widget.dialog;

import android.widget.TextView;

import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;

/**
 * Gives an edit field in a dialog row its theme background, text colours and padding (left, top,
 * right, bottom) on each refresh.
 */
public class EditStyleItem implements Refreshable {
    final DialogBuilder2 owner;
    final TextView editText;
    final String backgroundName;
    final String textColorName;
    final int[] padding;

    public EditStyleItem(DialogBuilder2 owner, TextView editText, String backgroundName, String textColorName,
            int[] padding) {
        this.owner = owner;
        this.editText = editText;
        this.backgroundName = backgroundName;
        this.textColorName = textColorName;
        this.padding = padding;
    }

    @Override
    public void refresh() {
        editText.setBackgroundDrawable(ResourceStrings.getDrawable(backgroundName));
        editText.setPadding(padding[0], padding[1], padding[2], padding[3]);
        editText.setTextColor(ResourceStrings.getColorStateList(textColorName));
    }
}
