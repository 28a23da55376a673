package com.uc.widget.toolbar;

public class ToolbarItem extends android.widget.LinearLayout {
    public ToolbarItem(android.content.Context context) {
        super(context);
    }

    public ToolbarItem(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
