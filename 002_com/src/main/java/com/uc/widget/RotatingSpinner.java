package com.uc.widget;

import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ResourceStrings;

/**
 * The state of a loading spinner that a view draws itself, turning it by angle each frame: its
 * theme image with its size, its top offset, whether it shows, and its frame times.
 */
public class RotatingSpinner {
    public Drawable drawable;
    public int width;
    public int height;
    public int top;
    public boolean visible;
    public boolean themeApplied;
    public long startTime;
    public long lastFrameTime;
    public float angle;

    public RotatingSpinner() {
        drawable = ResourceStrings.getDrawable("loading_spinner.png");
        if (drawable != null) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, width, height);
            top = height;
        }
    }
}
