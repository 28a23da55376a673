package com.uc.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A row of dots, one a window, the current window's dot filled, shown while a gesture picks a window. */
public class GestureIndicator extends View {
    public int windowCount;
    public int currentIndex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public GestureIndicator(Context context) {
        super(context);
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    /** Draws the dots again for windowCount and currentIndex. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int count = Math.max(windowCount, 1);
        setMeasuredDimension((int) (radius * 3 * count + radius), (int) (radius * 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        for (int i = 0; i < windowCount; i++) {
            float x = radius * 2 + i * radius * 3;
            paint.setStyle(i == currentIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == currentIndex ? 0xFFFFFFFF : 0xB0FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
