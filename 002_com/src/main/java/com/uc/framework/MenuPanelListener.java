package com.uc.framework;

/**
 * Told when the menu panel has built its items and when it shows.
 */
public interface MenuPanelListener {
	void onMenuBuilt();

	void onPanelShow();
}
