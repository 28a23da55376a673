/*
 * Combines the selection, path, return-item and window listener contracts with calls to open a
 * url, add a bookmark and check whether a url and title are already bookmarked.
 */
package com.uc.browser.bookmark;

import com.uc.framework.WindowListener;

public interface BookmarkActionListener2 extends BookmarkSelectionListener, PathChangeListener, ReturnItemListener, WindowListener {
	void openBookmark(String url);
	void addBookmark(String url, String title);
	boolean isBookmarked(String url, String title);
}
