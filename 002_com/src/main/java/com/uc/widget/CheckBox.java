package com.uc.widget;

public class CheckBox extends android.widget.CheckBox {
    public CheckBox(android.content.Context context) {
        super(context);
    }

    public CheckBox(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
