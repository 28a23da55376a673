/*
 * A bundled task that saves an edited bookmark from the title, URL and folder values in its extras
 * bundle. It uses actualUrl when the submitted URL equals originalUrl, and it resolves a custom
 * folder path to a folder id. After checking the input, it either edits the bookmark in place when
 * the target is the window's current folder, or moves it by deleting and re-adding it. It returns
 * false for invalid input or an unresolved folder, and true otherwise.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.BundledTask;
import com.uc.widget.toast.ToastManager;

import java.util.Vector;

/**
 * 保存书签
 */
final class SaveBookmarkTask2 extends BundledTask {
	final String originalUrl;
	final String actualUrl;
	final int bookmarkId;
	final String bookmarkInfo;
	final BookmarkWindow window;

	SaveBookmarkTask2(BookmarkWindow bookmarkwindow, String originalUrl, String actualUrl,
			int bookmarkId, String bookmarkInfo) {
		super();
		window = bookmarkwindow;
		this.originalUrl = originalUrl;
		this.actualUrl = actualUrl;
		this.bookmarkId = bookmarkId;
		this.bookmarkInfo = bookmarkInfo;
	}

	@Override
	public final boolean isEnabled() {
		String title = extras.getString("title");
		String url = extras.getString("url");
		// For example, if the user leaves URL X unchanged and X equals originalUrl, actualUrl is
		// saved; any edit keeps the typed URL.
		if (originalUrl != null && originalUrl.equals(url) && actualUrl != null) {
			url = actualUrl;
		}
		int dirId = extras.getInt("dir_id");
		String dirPath = extras.getString("dir_path");
		// A custom path is resolved against the current directory. A result of -1 only shows a
		// toast, saves nothing and keeps the dialog open.
		if (extras.getBoolean("is_custom_dir_path")) {
			dirId = BookmarkModel.getSameDir(window.currentDirKey, dirPath);
		}
		boolean flag = BookmarkWindow.validateBookmarkInput(title, url);
		if (flag) {
			// In the same folder the bookmark is edited in place; the nodes are refreshed only if
			// the edit succeeded, but the result stays true.
			if (dirId == window.currentDirKey) {
				if (BookmarkWindow.editBookmark(dirId, bookmarkId, title, url, originalUrl)) {
					window.refreshNodes();
				}
			} else if (dirId == -1) {
				ToastManager toastManager = ToastManager.getInstance();
				ResourceManager.getInstance().ensureLoaded();
				toastManager.showToast((byte) 0,
						ResourceStrings.getString(346),
						0);
				flag = false;
			} else {
				// If the target folder already holds the URL, a note is shown and nothing moves,
				// yet the result is still true.
				if (BookmarkWindow.hasBookmark(dirId, url)) {
					ResourceManager.getInstance().ensureLoaded();
					BookmarkWindow.showNoteDialog(ResourceStrings.getString(387));
				} else {
					// A move deletes by id, using a one-element Vector because delBookmark takes a
					// list, then adds the bookmark to the target folder and reports the old id and
					// original URL.
					Vector vector = new Vector();
					vector.add(Integer.valueOf(bookmarkId));
					BookmarkModel.delBookmark(vector);
					BookmarkModel.addBookmark(dirId, title, url);
					BookmarkWindow.sendBookmarkMessage(bookmarkId, bookmarkInfo, originalUrl);
					window.refreshNodes();
				}
				flag = true;
			}
		}
		return flag;
	}
}
