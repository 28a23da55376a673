/*
 * Called by BookmarkListView with a bookmark row's fields on a long click.
 */
package com.uc.browser.bookmark;

/**
 * 书签长按的监听回调
 */
public interface BookmarkMenuListener {
	public abstract void onItemMenu(int pos, int parent_id, String url,
			String addTime, String iconUrl, int bookmarkType,
			String title);
}
