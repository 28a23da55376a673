package com.uc.widget;

public class ThemedButton extends com.uc.widget.Button {
    public ThemedButton(android.content.Context context) {
        super(context);
    }

    public ThemedButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
