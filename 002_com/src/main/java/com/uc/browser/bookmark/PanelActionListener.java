/*
 * Receives the FavouriteAction code for the clicked add-favourite panel button.
 */
package com.uc.browser.bookmark;

public interface PanelActionListener {
	public void onAction(int action);
}
