package com.uc.framework.resources;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Sets how a drawable is drawn: mode 2 dims it as the night theme draws images, mode 1 (or any
 * other) draws it as it is.
 */
public final class DrawableUtil {
	public static final int MODE_NORMAL = 1;
	public static final int MODE_NIGHT = 2;

	public static void applyTheme(Drawable drawable, int mode) {
		if (drawable == null)
			return;
		if (mode == MODE_NIGHT) {
			ColorMatrix matrix = new ColorMatrix();
			matrix.setScale(ResourceStrings.NIGHT_DIM, ResourceStrings.NIGHT_DIM, ResourceStrings.NIGHT_DIM, 1f);
			drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
		} else {
			drawable.setColorFilter(null);
		}
	}
}
