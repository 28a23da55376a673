/*
 * Callbacks MultiWindowListView sends to its panel listener for row taps and for the new-window,
 * incognito and cloud-sync buttons; onWindowClosed is declared as well.
 */
package com.uc.widget.multiwindowlist;

import com.uc.framework.PanelListener;

public interface WindowListListener extends PanelListener {
	/**
	 * onWindowSelected.
	 */
	void onWindowSelected(MultiWindowListItem item);
	/**
	 * onWindowClosed.
	 */
	void onWindowClosed(MultiWindowListItem item);
	/**
	 * onNewWindowClick.
	 */
	void onNewWindowClick();
	/**
	 * onIncognitoClick.
	 */
	void onIncognitoClick();
    /**
     * onCloudSyncClick.
     */
    void onCloudSyncClick();
}
