package com.uc.widget;

public class ExpandableListViewEx extends android.widget.ExpandableListView {
    public ExpandableListViewEx(android.content.Context context) {
        super(context);
    }

    public ExpandableListViewEx(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
