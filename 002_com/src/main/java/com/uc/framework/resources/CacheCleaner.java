package com.uc.framework.resources;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A drawable that changes with the view's state, built in code from theme drawables. clearAll
 * drops the theme's cached images, as when the orientation changes and images are read anew.
 */
public class CacheCleaner extends StateListDrawable {
	public void addStateDrawable(int[] stateSet, Drawable drawable) {
		addState(stateSet, drawable);
	}

	public static void clearAll() {
		ResourceManager.releaseCache();
	}
}
