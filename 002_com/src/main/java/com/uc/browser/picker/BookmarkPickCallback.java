package com.uc.browser.picker;

/** Told which bookmark was opened in a bookmark window that picks one for its caller. */
public interface BookmarkPickCallback {
	void onBookmarkPicked(String title, String url);
}
