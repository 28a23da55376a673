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

	/** Goes back to the default state, as when no state of the view is set. */
	public void reset() {
		setState(new int[0]);
	}

	public static void clearAll() {
		ResourceManager.releaseCache();
	}
}
