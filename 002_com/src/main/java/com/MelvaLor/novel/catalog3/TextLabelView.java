/*
 * Draws a single line of text, measuring itself to the text width and the font height. The
 * baseline sits one descent above the bottom edge.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class TextLabelView extends View {
	private Paint paint = new Paint();
	private String text;
	private float textWidth;
	private float textHeight;
	
	public TextLabelView(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}
	
	/**
	 * Null is ignored and the previous text is kept. The view relayouts because its size depends
	 * on the text.
	 */
	public final void setText(String text) {
		if (text != null) {
			this.text = text;
			requestLayout();
			invalidate();
		}
	}
	
	public final void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}
	
	public final void setTextSize(float size) {
		paint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Baseline at height minus descent lets descenders reach the bottom edge.
		canvas.drawText(text, 0, getHeight() - paint.getFontMetrics().descent, paint);
	}
	
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		textWidth = paint.measureText(text);
		// Ascent is negative, so descent minus ascent gives the full line height.
		textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
		setMeasuredDimension((int)textWidth, (int)textHeight);
	}
	
}
