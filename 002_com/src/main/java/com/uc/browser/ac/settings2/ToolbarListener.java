/*
 * Receives the toolbar item clicks that SettingListView forwards.
 */
package com.uc.browser.ac.settings2;

import com.uc.widget.toolbar.ToolbarItem;

public interface ToolbarListener {
    void onToolbarItemClick(ToolbarItem toolbarItem);
}
