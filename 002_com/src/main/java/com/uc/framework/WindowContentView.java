package com.uc.framework;

import android.view.View;

import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

/**
 * The content view of a window: its title, view and toolbar, and what it hears as the window enters, changes and leaves.
 */
public interface WindowContentView {
	String getTitle();

	View getView();

	void initToolbar(ToolbarItemList items);

	void onToolbarItemClick(ToolbarItem item);

	void refreshTheme();

	void onStateChange(byte state);

	void onEnter();

	void onLeave();
}
