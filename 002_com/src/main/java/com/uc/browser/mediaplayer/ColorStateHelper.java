package com.uc.browser.mediaplayer;

import android.content.res.ColorStateList;

import com.uc.framework.resources.ResourceStrings;

/**
 * Text colours from two theme colours: one while pressed, the other otherwise.
 */
final class ColorStateHelper {

    private ColorStateHelper() {
    }

    static ColorStateList create(String pressedColorName, String normalColorName) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]},
                new int[]{ResourceStrings.getColor(pressedColorName), ResourceStrings.getColor(normalColorName)});
    }
}
