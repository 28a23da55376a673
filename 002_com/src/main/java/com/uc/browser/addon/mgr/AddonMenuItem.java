package com.uc.browser.addon.mgr;

/**
 * An entry of the addon context menu: its id, its label and the theme image of its icon.
 */
public class AddonMenuItem {
    public final int id;
    public final String title;
    public final String iconName;

    public AddonMenuItem(int id, String title, String iconName) {
        this.id = id;
        this.title = title;
        this.iconName = iconName;
    }
}
