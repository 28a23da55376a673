package com.uc.widget;

public class HorizontalScrollViewEx extends android.widget.HorizontalScrollView {
    public HorizontalScrollViewEx(android.content.Context context) {
        super(context);
    }

    public HorizontalScrollViewEx(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
