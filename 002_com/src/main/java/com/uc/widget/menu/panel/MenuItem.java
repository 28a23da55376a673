package com.uc.widget.menu.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** One command of a floating menu, with a tip icon (such as an update mark) shown at its end on demand. */
public class MenuItem extends TextView {
    public Drawable tipIcon;

    public MenuItem(Context context) {
        super(context);
    }

    public void showTip() {
        if (tipIcon != null) {
            tipIcon.setBounds(0, 0, tipIcon.getIntrinsicWidth(), tipIcon.getIntrinsicHeight());
        }
        setCompoundDrawables(null, null, tipIcon, null);
    }

    public void hideTip() {
        setCompoundDrawables(null, null, null, null);
    }
}
