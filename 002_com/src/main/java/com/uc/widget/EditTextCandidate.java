package com.uc.widget;

public class EditTextCandidate extends com.uc.widget.EditText {
    public EditTextCandidate(android.content.Context context) {
        super(context);
    }

    public EditTextCandidate(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
