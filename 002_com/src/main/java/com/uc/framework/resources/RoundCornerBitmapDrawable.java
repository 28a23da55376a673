package com.uc.framework.resources;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A bitmap stretched over the bounds with its corners rounded.
 */
public class RoundCornerBitmapDrawable extends Drawable {
	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();
	private final RectF rect = new RectF();
	private float cornerRadius;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

	public RoundCornerBitmapDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidateSelf();
	}

	/** FIT_XY stretches the bitmap over the bounds; CENTER_CROP fills them keeping its shape. */
	public void setScaleType(ImageView.ScaleType type) {
		scaleType = type;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		rect.set(getBounds());
		float sx = rect.width() / bitmap.getWidth();
		float sy = rect.height() / bitmap.getHeight();
		if (scaleType == ImageView.ScaleType.CENTER_CROP) {
			float scale = Math.max(sx, sy);
			matrix.setScale(scale, scale);
			matrix.postTranslate(rect.left + (rect.width() - bitmap.getWidth() * scale) / 2,
					rect.top + (rect.height() - bitmap.getHeight() * scale) / 2);
		} else {
			matrix.setScale(sx, sy);
			matrix.postTranslate(rect.left, rect.top);
		}
		paint.getShader().setLocalMatrix(matrix);
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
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
