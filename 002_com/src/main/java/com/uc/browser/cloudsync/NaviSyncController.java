package com.uc.browser.cloudsync;

/**
 * The navigation sync page as its mode handlers drive it: each mode is a SyncMenuListener that
 * takes the menu's actions and shows the controller's panel for the next mode.
 */
public interface NaviSyncController {
	Object getPanel();

	Object getDefaultPanel();

	Object getEditPanel();

	Object getNormalPanel();

	void showPanel(Object panel);

	void clearSelection();

	void refreshList();

	void reloadItems();

	void updateTitle();

	void updateMenu();

	void updateToolbar();

	void prepareEditMode();

	void prepareNormalMode();

	void setEditable(boolean editable);
}
