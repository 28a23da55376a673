package com.uc.widget;

public class SliderView extends android.view.View {
    public SliderView(android.content.Context context) {
        super(context);
    }

    public SliderView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
