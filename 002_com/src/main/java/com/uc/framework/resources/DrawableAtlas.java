package com.uc.framework.resources;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * A theme entry that groups named drawables, such as the icons of a menu. In the theme it is an
 * "x.xml" file in Android's layer-list syntax whose items carry a plain name as android:id:
 * {@code <item android:id="menu_refresh" android:drawable="menu_refresh.png"/>}.
 */
public class DrawableAtlas extends LayerDrawable {
	private final String[] names;

	public DrawableAtlas(String[] names, Drawable[] drawables) {
		super(drawables);
		this.names = names;
	}

	/** The drawable of that name, or null when the group has none. */
	public Drawable getDrawable(String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null && names[i].equals(name))
				return getDrawable(i);
		}
		return null;
	}
}
