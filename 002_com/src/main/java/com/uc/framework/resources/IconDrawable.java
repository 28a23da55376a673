package com.uc.framework.resources;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A site icon drawn at a fixed size, centred in the bounds. Style 1 rounds its corners by a sixth
 * of the size; style 0 draws it square.
 */
public class IconDrawable extends Drawable {
	public static final int STYLE_SQUARE = 0;
	public static final int STYLE_ROUNDED = 1;

	private final RoundCornerBitmapDrawable icon;
	private int iconSize;
	private int style;

	public IconDrawable(Bitmap bitmap) {
		icon = new RoundCornerBitmapDrawable(bitmap);
		iconSize = bitmap.getWidth();
	}

	public void setIconSize(int size) {
		iconSize = size;
		applyStyle();
	}

	public void setStyle(int value) {
		style = value;
		applyStyle();
	}

	private void applyStyle() {
		icon.setCornerRadius(style == STYLE_ROUNDED ? iconSize / 6f : 0f);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		int left = b.centerX() - iconSize / 2;
		int top = b.centerY() - iconSize / 2;
		icon.setBounds(left, top, left + iconSize, top + iconSize);
		icon.draw(canvas);
	}

	@Override
	public int getIntrinsicWidth() {
		return iconSize;
	}

	@Override
	public int getIntrinsicHeight() {
		return iconSize;
	}

	@Override
	public void setAlpha(int alpha) {
		icon.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		icon.setColorFilter(filter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
