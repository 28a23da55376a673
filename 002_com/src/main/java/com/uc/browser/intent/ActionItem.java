package com.uc.browser.intent;

import android.graphics.drawable.Drawable;

/**
 * One entry of an action chooser: its icon and label as shown, the listener of the chooser that
 * offered it, and what choosing it does.
 */
public abstract class ActionItem {
    public Drawable icon;
    public String label;
    public Object listener;

    public abstract void perform();
}
