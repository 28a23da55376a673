package com.uc.widget.toolbar;

import android.content.Context;

/** A toolbar item that draws its own content; ToolbarItemList refreshes it with the theme. */
public class ToolbarCustomItem extends ToolbarItem {
    public ToolbarCustomItem(Context context, int id, String iconName, String iconCategory, String label) {
        super(context, id, iconName, iconCategory, label);
    }
}
