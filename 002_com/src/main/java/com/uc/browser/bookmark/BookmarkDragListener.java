/*
 * Called by BookmarkListView.onItemMoved with a moved row's width, its tag and the second index.
 */
package com.uc.browser.bookmark;

public interface BookmarkDragListener {
	public abstract void onItemDragged(int i, int j, int k);
}
