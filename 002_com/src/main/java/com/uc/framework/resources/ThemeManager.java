package com.uc.framework.resources;

/**
 * Hands out the current theme, the one ResourceManager holds.
 */
public final class ThemeManager {
	private static ThemeManager instance;

	public static synchronized ThemeManager getInstance() {
		if (instance == null)
			instance = new ThemeManager();
		return instance;
	}

	public Theme getTheme() {
		return ResourceManager.getInstance().getTheme();
	}

	public Theme getResourceStrings() {
		return ResourceManager.getInstance().getTheme();
	}
}
