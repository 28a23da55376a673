/*
 * Called by BookmarkListView with a bookmark row's fields when that row is clicked.
 */
package com.uc.browser.bookmark;

/**
 * 书签列表的点击监听回调
 */
public interface BookmarkClickListener {
	public abstract void onItemClicked(int pos, int parent_id, String url,
			String addTime, int bookmarkType, String title);
}
