/*
 * A bundled task whose isEnabled overwrites bookmark bookmarkId with the stored title and URL. If
 * the history window is shown, it also refreshes the bookmark window's nodes and exits that
 * window. It then shows a toast, sends a message through the window's dispatcher and returns true
 * every time.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.BundledTask;
import com.uc.widget.toast.ToastManager;

/**
 * 覆盖原书签
 */
final class OverwriteBookmarkTask extends BundledTask {
	final String title;
	final String url;
	final int bookmarkId;
	final BookmarkWindow window;

	OverwriteBookmarkTask(BookmarkWindow bookmarkwindow, int bookmarkId, String title,
			String url) {
		super();
		window = bookmarkwindow;
		this.bookmarkId = bookmarkId;
		this.title = title;
		this.url = url;
	}

	@Override
	public final boolean isEnabled() {
		BookmarkModel.overWriteBookmark(bookmarkId, title, url);
		if (BookmarkWindow.isBookmarkHistoryWindowShown()) {
			window.refreshNodes();
			window.onWindowExitEvent(false);
		}
		ToastManager toastManager = ToastManager.getInstance();
		// The resources are loaded before getString, so the toast text can be looked up.
		ResourceManager.getInstance().ensureLoaded();
		toastManager.showToast((byte) 0,
				ResourceStrings.getString(338),
				0);
		BookmarkWindow.mDispatcher.sendMessage(1337, 0L);
		return true;
	}
}
