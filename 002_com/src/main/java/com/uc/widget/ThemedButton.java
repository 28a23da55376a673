package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.MelvaLor.novel.catalog3.Refreshable;

/** A theme button that a dialog restyles with its other rows. */
public class ThemedButton extends Button implements Refreshable {
    public ThemedButton(Context context) {
        super(context);
    }

    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyStyle() {
        refreshTheme();
    }

    @Override
    public void refresh() {
        refreshTheme();
    }
}
