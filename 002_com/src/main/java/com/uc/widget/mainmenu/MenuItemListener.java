/*
 * Callback for a tapped menu cell, which also receives the menu panel's own events.
 */
package com.uc.widget.mainmenu;

import com.uc.framework.PanelListener;

public interface MenuItemListener extends PanelListener {
    void onMenuItemClick(MenuItemView menuItemView);
}
