package com.uc.widget.dialog;

import android.widget.TextView;

import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;

/** Gives a dialog's text view the theme colour of the given name on each refresh. */
public class TextStyler implements Refreshable {
    final DialogBuilder2 owner;
    final TextView view;
    final String colorName;

    public TextStyler(DialogBuilder2 owner, TextView view, String colorName) {
        this.owner = owner;
        this.view = view;
        this.colorName = colorName;
    }

    @Override
    public void refresh() {
        view.setTextColor(ResourceStrings.getColor(colorName));
    }
}
