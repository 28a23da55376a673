package com.uc.framework.resources;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * One cell of a sprite sheet: the given rectangle of the bitmap, drawn over the bounds.
 */
public class SpriteDrawable extends Drawable {
	private final Bitmap sheet;
	private final Rect source;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public SpriteDrawable(Bitmap sheet, Rect source) {
		this.sheet = sheet;
		this.source = new Rect(source);
	}

	@Override
	public void draw(Canvas canvas) {
		if (sheet != null && !sheet.isRecycled())
			canvas.drawBitmap(sheet, source, getBounds(), paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return source.width();
	}

	@Override
	public int getIntrinsicHeight() {
		return source.height();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
