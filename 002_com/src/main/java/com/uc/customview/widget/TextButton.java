package com.uc.customview.widget;

import android.view.MotionEvent;

import com.uc.customview.text.LabelView;

/**
 * A text label that takes clicks: while selectable it shows its pressed colour and background
 * under the finger; otherwise it only reports the click.
 */
public class TextButton extends LabelView {
    public boolean selectable = true;

    public TextButton() {
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        boolean handled = super.onTouch(event);
        if (!selectable) {
            pressed = false;
        }
        return handled;
    }
}
