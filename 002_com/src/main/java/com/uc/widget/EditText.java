package com.uc.widget;

public class EditText extends android.widget.EditText {
    public EditText(android.content.Context context) {
        super(context);
    }

    public EditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
