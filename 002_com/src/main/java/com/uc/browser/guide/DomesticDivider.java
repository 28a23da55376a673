/*
 * Draws a white dashed line (5 on, 5 off, phase 1) along the top of its bounds. DomesticPanel uses
 * it between its two halves.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.View;

public final class DomesticDivider extends View {
	private Paint paint = new Paint();
	Path path = new Path();
	PathEffect dashEffect = new DashPathEffect(new float[] { 5, 5 }, 1);
	final DomesticPanel owner;

	public DomesticDivider(DomesticPanel owner, Context context) {
		super(context);
		this.owner = owner;

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setPathEffect(dashEffect);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		// The path goes from the origin to x = r, the right edge in parent coordinates, which
		// equals the width when the view starts at the parent's left.
		this.path.moveTo(0, 0);
		this.path.lineTo(r, 0);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawPath(this.path, paint);
	}
}
