/*
 * BookmarkListView calls onCleared on an item click and onItemEdited on an item deselection.
 */
package com.uc.browser.bookmark;

public interface BookmarkEditListener {
	public abstract void onCleared();

	public abstract void onItemEdited(int pos, int parent_id, String title,
			String url, String addTime);
}
