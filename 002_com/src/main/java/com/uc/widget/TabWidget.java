package com.uc.widget;

public class TabWidget extends android.widget.LinearLayout {
    public TabWidget(android.content.Context context) {
        super(context);
    }

    public TabWidget(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
