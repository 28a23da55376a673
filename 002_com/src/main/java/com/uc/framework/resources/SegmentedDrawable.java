package com.uc.framework.resources;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A background of three pieces side by side: the middle piece keeps its own width and is centred
 * at the anchor fraction of the width (an arrow pointing at something, say); the left and right
 * pieces stretch to fill the rest.
 */
public class SegmentedDrawable extends Drawable {
	private final Drawable[] pieces;
	private float anchorFraction = 0.5f;

	public SegmentedDrawable(Drawable[] pieces) {
		this.pieces = pieces;
	}

	public void setAnchorFraction(float fraction) {
		anchorFraction = Math.max(0f, Math.min(1f, fraction));
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		Drawable left = pieces[0];
		Drawable middle = pieces.length > 1 ? pieces[1] : null;
		Drawable right = pieces.length > 2 ? pieces[2] : null;
		int middleWidth = middle != null && middle.getIntrinsicWidth() > 0 ? Math.min(middle.getIntrinsicWidth(), b.width()) : 0;
		int middleLeft = b.left + (int) (b.width() * anchorFraction) - middleWidth / 2;
		middleLeft = Math.max(b.left, Math.min(b.right - middleWidth, middleLeft));
		if (left != null) {
			left.setBounds(b.left, b.top, middleLeft, b.bottom);
			left.draw(canvas);
		}
		if (middle != null) {
			middle.setBounds(middleLeft, b.top, middleLeft + middleWidth, b.bottom);
			middle.draw(canvas);
		}
		if (right != null) {
			right.setBounds(middleLeft + middleWidth, b.top, b.right, b.bottom);
			right.draw(canvas);
		}
	}

	@Override
	public int getIntrinsicHeight() {
		int height = -1;
		for (Drawable piece : pieces) {
			if (piece != null)
				height = Math.max(height, piece.getIntrinsicHeight());
		}
		return height;
	}

	@Override
	public boolean getPadding(Rect padding) {
		Drawable left = pieces[0];
		Drawable right = pieces[pieces.length - 1];
		Rect p = new Rect();
		padding.set(0, 0, 0, 0);
		if (left != null && left.getPadding(p)) {
			padding.left = p.left;
			padding.top = p.top;
			padding.bottom = p.bottom;
		}
		if (right != null && right.getPadding(p))
			padding.right = p.right;
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		for (Drawable piece : pieces) {
			if (piece != null)
				piece.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		for (Drawable piece : pieces) {
			if (piece != null)
				piece.setColorFilter(filter);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
