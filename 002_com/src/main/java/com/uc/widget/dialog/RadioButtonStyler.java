package com.uc.widget.dialog;

import android.widget.RadioButton;

import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;

/**
 * Gives a dialog radio button its theme text colour, its indicator (drawn at the left, at the
 * builder's radio image size) and its background on each refresh.
 */
public class RadioButtonStyler implements Refreshable {
    final DialogBuilder2 owner;
    final RadioButton button;
    final String colorName;
    final String indicatorName;
    final String backgroundName;

    public RadioButtonStyler(DialogBuilder2 owner, RadioButton button, String colorName, String indicatorName,
            String backgroundName) {
        this.owner = owner;
        this.button = button;
        this.colorName = colorName;
        this.indicatorName = indicatorName;
        this.backgroundName = backgroundName;
    }

    @Override
    public void refresh() {
        button.setTextColor(ResourceStrings.getColor(colorName));
        android.graphics.drawable.Drawable indicator = ResourceStrings.getDrawable(indicatorName);
        if (indicator != null) {
            int size = DialogBuilder2.radioButtonImageSize;
            indicator.setBounds(0, 0, size, size);
        }
        button.setCompoundDrawables(indicator, null, null, null);
        button.setCompoundDrawablePadding(DialogBuilder2.radioButtonLeftPadding);
        button.setPadding(DialogBuilder2.radioButtonLeftPadding, DialogBuilder2.radioButtonTopPadding, 0,
                DialogBuilder2.radioButtonTopPadding);
        button.setBackgroundDrawable(ResourceStrings.getDrawable(backgroundName));
    }
}
