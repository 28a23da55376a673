package com.uc.widget.contextmenu;

import android.graphics.drawable.Drawable;

/** One entry of a context menu: its label, its command id and an optional icon. */
public class ContextMenuItem {
    private final String title;
    private final int itemId;
    private final Drawable icon;

    public ContextMenuItem(String title, int itemId, Drawable icon) {
        this.title = title;
        this.itemId = itemId;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getItemId() {
        return itemId;
    }

    public Drawable getIcon() {
        return icon;
    }
}
