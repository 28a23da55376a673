package com.uc.widget;

public class SeekBarEx extends android.widget.SeekBar {
    public SeekBarEx(android.content.Context context) {
        super(context);
    }

    public SeekBarEx(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
