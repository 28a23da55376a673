package com.uc.widget;

/** Told the id of the menu item the user picked. */
public interface MenuItemClickListener {
    void onMenuItemClick(int id);
}
