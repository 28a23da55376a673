package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.framework.resources.ResourceStrings;

/**
 * A button that takes its background and text colour from the theme by name, and takes them again
 * on refreshTheme (after a theme change). A selector name wins over a plain background image or
 * text colour name.
 */
public class Button extends android.widget.Button {
    private String backgroundName;
    private String backgroundSelector;
    private String textColorName;
    private String textColorSelector;

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundName(String name) {
        backgroundName = name;
        refreshTheme();
    }

    public void setBackgroundSelector(String name) {
        backgroundSelector = name;
        refreshTheme();
    }

    public void setTextColorName(String name) {
        textColorName = name;
        refreshTheme();
    }

    public void setTextColorSelector(String name) {
        textColorSelector = name;
        refreshTheme();
    }

    /** The theme's plain button look. */
    public void applyDefaultStyle() {
        backgroundSelector = "button_bg_selector.xml";
        textColorSelector = "button_text_color_selector.xml";
        refreshTheme();
    }

    public void refreshTheme() {
        if (backgroundSelector != null) {
            setBackgroundDrawable(ResourceStrings.getDrawable(backgroundSelector));
        } else if (backgroundName != null) {
            setBackgroundDrawable(ResourceStrings.getDrawable(backgroundName));
        }
        if (textColorSelector != null) {
            setTextColor(ResourceStrings.getColorStateList(textColorSelector));
        } else if (textColorName != null) {
            setTextColor(ResourceStrings.getColor(textColorName));
        }
    }
}
