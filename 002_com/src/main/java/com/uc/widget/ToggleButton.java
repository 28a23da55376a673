package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.framework.resources.ResourceStrings;

/** An on/off switch: switchView shows the theme's on or off image for the current state. */
public class ToggleButton extends FrameLayout {
    public final ImageView switchView;
    /** The switch's image view, under the name callers that set their own images use. */
    public final ImageView toggleView;
    private boolean on;
    private android.widget.TextView label;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new ImageView(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        toggleView = switchView;
        setOn(false);
    }

    public void setOn(boolean on) {
        this.on = on;
        switchView.setBackgroundDrawable(ResourceStrings.getDrawable(on ? "toggle_on.png" : "toggle_off.png"));
    }

    /** A label shown over the switch; null or empty shows none. */
    public void setText(String text) {
        if (label == null) {
            label = new android.widget.TextView(getContext());
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        label.setText(text);
    }

    /** Records the state and shows it as the view's selected state, keeping the caller's images. */
    public void setChecked(boolean checked) {
        this.on = checked;
        setSelected(checked);
    }

    public void setLabel(String text) {
        setText(text);
    }

    public boolean isOn() {
        return on;
    }
}
