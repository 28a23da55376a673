/*
 * Custom view that draws a horizontal battery: a small filled head on the left, a stroked rounded
 * body to its right, and a filled bar inside the body whose width scales with a level. All sizes
 * are dimension resources read once in the constructor, and the view's own measured size plays no
 * part in the drawing. setLevel and setColor store state and call invalidate, so onDraw repaints
 * through drawBattery. One color is shared by both paints.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

public final class BatteryView extends View {
    /**
     * Scratch rectangle reused for all three shapes in drawBattery, so drawing allocates nothing.
     */
    private RectF bounds;
    Paint fillPaint;
    private int strokeWidth;
    Paint strokePaint;
    private int headHeight;
    private int headWidth;
    private int bodyHeight;
    private int bodyWidth;
    private int cornerRadius;
    private int innerPadding;
    /**
     * Fraction of the inner body width to fill: 0 draws a zero-width bar and 1 fills the inside.
     * setLevel stores it without clamping.
     */
    private float level = 0.0f;

    public BatteryView(Context context) {
        super(context);
        this.strokePaint = new Paint();
        this.fillPaint = new Paint();
        this.bounds = new RectF();
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        this.headHeight = (int) ResourceStrings.getDimension(R.dimen.novel_battery_head_height);
        this.headWidth = (int) ResourceStrings.getDimension(R.dimen.novel_battery_head_width);
        this.bodyHeight = (int) ResourceStrings.getDimension(R.dimen.novel_battery_body_height);
        this.bodyWidth = (int) ResourceStrings.getDimension(R.dimen.novel_battery_body_width);
        this.strokeWidth = (int) ResourceStrings.getDimension(R.dimen.novel_battery_stroke_width);
        this.cornerRadius = (int) ResourceStrings.getDimension(R.dimen.novel_battery_stroke_corner);
        this.innerPadding = (int) ResourceStrings.getDimension(R.dimen.novel_battery_inner_padding);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.fillPaint.setAntiAlias(true);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBattery(canvas);
    }

    public final void drawBattery(Canvas canvas) {
        // Shifts down by the stroke width because half of a stroke lies outside its rectangle;
        // without this the body's top edge would be clipped at the view top.
        canvas.translate(0.0f, this.strokeWidth);
        this.bounds.left = 0.0f;
        this.bounds.right = this.headWidth;
        // Centers the head vertically against the body using integer division. For example, a body
        // of 20 and a head of 8 give top 6 and bottom 14.
        this.bounds.top = (this.bodyHeight - this.headHeight) / 2;
        this.bounds.bottom = this.bounds.top + this.headHeight;
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.fillPaint);
        this.bounds.left = this.headWidth;
        this.bounds.right = this.bounds.left + this.bodyWidth;
        this.bounds.top = 0.0f;
        this.bounds.bottom = this.bodyHeight;
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.strokePaint);
        // Inset of the bar from the body's outer rectangle: the stroke plus the padding, applied
        // on each side.
        int i = this.strokeWidth + this.innerPadding;
        this.bounds.right = (this.headWidth + this.bodyWidth) - i;
        // The bar grows leftward from the right inner edge. For example, headWidth 4, bodyWidth
        // 40, inset 3 and level 0.5 give right 41 and left 41 - 0.5 * 34 = 24.
        this.bounds.left = this.bounds.right - (this.level * (this.bodyWidth - (i * 2)));
        this.bounds.top = 0 + i;
        this.bounds.bottom = this.bodyHeight - i;
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.fillPaint);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full spec size in every measure mode, so wrap_content resolves to the largest
        // size the parent allows.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    public final void setLevel(float level) {
        this.level = level;
        invalidate();
    }

    /**
     * Head, outline and bar all take this one color.
     */
    public final void setColor(int color) {
        this.strokePaint.setColor(color);
        this.fillPaint.setColor(color);
        invalidate();
    }
}
