package com.uc.widget;

public class CompatibleScrollGridView extends android.widget.GridView {
    public CompatibleScrollGridView(android.content.Context context) {
        super(context);
    }

    public CompatibleScrollGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
