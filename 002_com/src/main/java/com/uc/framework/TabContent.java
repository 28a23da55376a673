package com.uc.framework;

import android.view.View;

import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

/**
 * A page of a tabbed window: its title, view and toolbar, and what it hears as tabs change.
 */
public interface TabContent {
	String getTabTitle();

	View getTabView();

	void onCreateToolbar(ToolbarItemList toolbarItems);

	void onToolbarItemClick(ToolbarItem item);

	void onThemeChange();

	void onTabStateChange(byte state);

	void onTabShow();

	void onTabHide();
}
