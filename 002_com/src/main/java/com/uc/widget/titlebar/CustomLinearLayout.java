package com.uc.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The search view's root: while layoutFrozen is set (during a slide), layout requests wait. */
public class CustomLinearLayout extends LinearLayout {
    public boolean layoutFrozen;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestLayout() {
        if (!layoutFrozen) {
            super.requestLayout();
        }
    }
}
