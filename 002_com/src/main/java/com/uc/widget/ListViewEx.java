package com.uc.widget;

public class ListViewEx extends android.widget.ListView {
    public ListViewEx(android.content.Context context) {
        super(context);
    }

    public ListViewEx(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
