package com.uc.framework;

import android.view.View;

import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

/**
 * The content of a window page: its title, view and toolbar, and what it hears as the page changes.
 */
public interface WindowContent {
	String getTitle();

	View getView();

	void fillToolbar(ToolbarItemList toolbar);

	void onToolbarItemClick(ToolbarItem item);

	void applyTheme();

	void onPageChanged(byte state);

	void onStateChanged();

	void onHide();
}
