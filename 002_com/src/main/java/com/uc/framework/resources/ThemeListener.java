package com.uc.framework.resources;

/**
 * Told when the theme type changes (day, night, wallpaper).
 */
public interface ThemeListener {
	void onThemeChanged(int themeType);
}
