/*
 * Preview circle for the size picker. setSizeRatio clamps a ratio to 0..1, maps it linearly
 * between the minimum and maximum radius dimensions, and redraws a filled white circle centred in
 * the view.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.MelvaLor.cmcc.R;

public final class SizePreviewView extends View {

    // 当前的画笔
    Paint paint = null;

    // 最小半径
    private int minRadius;

    // 最大半径
    private int maxRadius;

    // 当前的半径
    private int radius;

    public SizePreviewView(Context context) {
        super(context);
        this.setBackgroundResource(R.drawable.settingwidget_preview_bg);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        maxRadius = (int) context.getResources().getDimension(R.dimen.setting_widget_size_picker_max_radius);
        minRadius = (int) context.getResources().getDimension(R.dimen.setting_widget_size_picker_min_radius);
        radius = minRadius;
    }

    /**
     * With min 4 and max 20, ratio 0.5 gives 4 + 0.5*16 = 12, and ratio 1.5 is clamped to 1 and
     * gives 20; the int cast truncates fractions. The new radius is returned to the caller.
     */
    public final int setSizeRatio(float ratio) {
        float r = ratio;
        if (r > 1) {
            r = 1;
        }
        if (r < 0) {
            r = 0;
        }
        radius = (int) (r * (maxRadius - minRadius) + minRadius);
        invalidate();
        return radius;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The background is drawn before onDraw, so the circle appears over it.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, paint);
        super.onDraw(canvas);
    }

}
