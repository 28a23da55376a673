package com.uc.framework;

/**
 * Hears when a panel shows and when it leaves.
 */
public interface PanelListener {
	void onPanelShown(Panel panel);

	void onPanelHidden(Panel panel);
}
