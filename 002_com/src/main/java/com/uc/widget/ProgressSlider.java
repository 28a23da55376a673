package com.uc.widget;

public class ProgressSlider extends android.view.View {
    public ProgressSlider(android.content.Context context) {
        super(context);
    }

    public ProgressSlider(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
