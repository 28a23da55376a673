/*
 * Handles the buttons of a bookmark dialog. On the positive button, it runs the bundled task if
 * folder 0 already holds the URL, and otherwise adds the title and URL to the root folder.
 */
package com.uc.browser.bookmark;

import com.uc.util.ui.BundledTask;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * 对话框点击监听
 */
final class BookmarkDialogListener implements ClickInterceptor {
	final BookmarkWindow window;
	final String url;
	final BundledTask task;
	final String title;

	BookmarkDialogListener(BookmarkWindow bookmarkwindow, String url,
			BundledTask bundledtask, String title) {
		window = bookmarkwindow;
		this.url = url;
		task = bundledtask;
		this.title = title;
	}

	@Override
	public final boolean onButtonClick(DialogBuilder2 dialogbuilder2, int i) {
		if (DialogBuilder2.positiveButtonId == i) {
			// The check only looks in folder 0, so the same URL saved in another folder does not
			// lead to the task.
			if (BookmarkWindow.hasBookmark(0,
					url)) {
				window.runTask(task);
			} else {
				window.addBookmarkToRoot(title, url);
			}
		}
		// Returns false for every button, including the positive one after it has acted.
		return false;
	}
}
