package com.uc.framework.resources;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;

/**
 * A drawable that changes with the view's state, built in code from theme drawables. clearAll
 * drops the theme's cached images, as when the orientation changes and images are read anew. Its
 * copies (getConstantState().newDrawable()) are CacheCleaners too, as the menu items cast them.
 */
public class CacheCleaner extends StateListDrawable {
	private final ArrayList<Object[]> states = new ArrayList<Object[]>();

	public void addStateDrawable(int[] stateSet, Drawable drawable) {
		addState(stateSet, drawable);
		states.add(new Object[] { stateSet, drawable });
	}

	@Override
	public ConstantState getConstantState() {
		return new ConstantState() {
			@Override
			public Drawable newDrawable() {
				CacheCleaner copy = new CacheCleaner();
				for (Object[] state : states) {
					Drawable drawable = (Drawable) state[1];
					ConstantState own = drawable == null ? null : drawable.getConstantState();
					copy.addStateDrawable((int[]) state[0], own == null ? drawable : own.newDrawable());
				}
				return copy;
			}

			@Override
			public int getChangingConfigurations() {
				return CacheCleaner.this.getChangingConfigurations();
			}
		};
	}

	/** Goes back to the default state, as when no state of the view is set. */
	public void reset() {
		setState(new int[0]);
	}

	public static void clearAll() {
		ResourceManager.releaseCache();
	}
}
