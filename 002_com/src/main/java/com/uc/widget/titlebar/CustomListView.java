package com.uc.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The search view's suggestion list. */
public class CustomListView extends ListView {
    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
