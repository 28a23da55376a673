package com.uc.framework.animation;

import android.view.View;

/**
 * Sets the animated properties of a view.
 */
public final class ViewHelper {
	public static void setTranslationY(View view, float y) {
		view.setTranslationY(y);
	}
}
