package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.framework.resources.ResourceStrings;

/** A check box drawn with the theme's check mark and text colour. */
public class CheckBox extends android.widget.CheckBox {
    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyDefaultStyle() {
        setButtonDrawable(ResourceStrings.getDrawable("checkbox_selector.xml"));
        setTextColor(ResourceStrings.getColor("checkbox_text_color"));
    }

    public void init() {
        applyDefaultStyle();
    }

    public void initStyle() {
        applyDefaultStyle();
    }

    public void updateStyle() {
        applyDefaultStyle();
    }
}
