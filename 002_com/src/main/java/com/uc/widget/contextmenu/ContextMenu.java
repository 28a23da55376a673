package com.uc.widget.contextmenu;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the context menu that ContextMenuManager shows next. Callers clear it, add their
 * items and set the data that comes back with a click (userData, hitData or tag), then show it.
 */
public class ContextMenu {
    private final List<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
    public String title;
    public View anchorView;
    public Object userData;
    public Object hitData;
    public Object tag;

    public ContextMenu addItem(String label, int itemId, Drawable icon) {
        items.add(new ContextMenuItem(label, itemId, icon));
        return this;
    }

    /** Drops the items and the data of the last use. */
    public void clear() {
        items.clear();
        title = null;
        anchorView = null;
        userData = null;
        hitData = null;
        tag = null;
    }

    public void clearItems() {
        clear();
    }

    public int getCount() {
        return items.size();
    }

    public ContextMenuItem getItem(int position) {
        return items.get(position);
    }

    /** The data handed back with a click: the user data, else the hit data, else the tag. */
    public Object getData() {
        if (userData != null) {
            return userData;
        }
        return hitData != null ? hitData : tag;
    }
}
