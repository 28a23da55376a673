package com.uc.widget;

public class TextButton extends com.uc.widget.Button {
    public TextButton(android.content.Context context) {
        super(context);
    }

    public TextButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
