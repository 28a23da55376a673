package com.uc.browser.addon.shortcut;

import android.graphics.Bitmap;

/**
 * One item of the shortcut panel: the addon it runs, and the title and icons it shows.
 */
public class ShortcutItemInfo {
    public String addonId;
    public String title;
    public Bitmap icon;
    public Bitmap overlay;
}
