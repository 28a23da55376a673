package com.uc.browser.mediaplayer.sniffer;

/**
 * Encapsulates callback interactions for a sniffer panel.
 * 
 */
public interface SniffPanelCallback {
	void onItemSelected(SniffItem id);
	/**
	 * onPanelHidden and onPanelShown are called from markHidden and markShown.
	 */
	void onPanelHidden();
	void onPanelShown();
	/**
	 * The panel reports 0 when no callback is set.
	 */
	int getStatType();
}
