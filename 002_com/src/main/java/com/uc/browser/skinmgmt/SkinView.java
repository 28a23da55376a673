package com.uc.browser.skinmgmt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The preview shown while the skin changes: the page in its old colours beside the page in its
 * new ones. The new one (animatedView) starts hidden and the overlay fades it in.
 */
public class SkinView extends LinearLayout {
    public final ThemePreview oldTheme;
    public final ThemePreview newTheme;
    public final View animatedView;

    public SkinView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        oldTheme = new ThemePreview(context);
        newTheme = new ThemePreview(context);
        animatedView = newTheme;
        int width = (int) (120 * getResources().getDisplayMetrics().density);
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = params.rightMargin = width / 10;
        addView(oldTheme, params);
        addView(newTheme, new LayoutParams(params));
        newTheme.setVisibility(View.INVISIBLE);
    }

    /**
     * A page drawn in one theme's colours: its background, with content bars over it.
     */
    public static class ThemePreview extends View {
        public int contentColor;
        public int backgroundColor;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ThemePreview(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(backgroundColor);
            paint.setColor(contentColor);
            int width = getWidth();
            int bar = Math.max(getHeight() / 10, 1);
            for (int top = bar; top + bar <= getHeight() - bar; top += bar * 2) {
                canvas.drawRect(width / 10f, top, width * 9 / 10f, top + bar, paint);
            }
        }
    }
}
