package com.uc.framework;

import android.view.View;

import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

/**
 * The content of a settings window: its name, view and toolbar, and what it hears as the window changes.
 */
public interface ContentView {
	String getName();

	View asView();

	void bindToolbarItems(ToolbarItemList items);

	void onToolbarEvent(ToolbarItem item);

	void refreshTheme();

	void onStyleChanged(byte style);

	void onResume();

	void initOnce();
}
