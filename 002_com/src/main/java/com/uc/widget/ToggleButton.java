package com.uc.widget;

public class ToggleButton extends com.uc.widget.Button {
    public ToggleButton(android.content.Context context) {
        super(context);
    }

    public ToggleButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
