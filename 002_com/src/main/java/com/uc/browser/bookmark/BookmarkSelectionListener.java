/*
 * Receives the mode, key and title of a chosen grid item.
 */
package com.uc.browser.bookmark;

public abstract interface BookmarkSelectionListener {

	public abstract void onItemSelected(int mode, int key, String title);
}
