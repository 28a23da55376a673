/*
 * Runnable that captures a title, URL and folder when it is built and passes them to
 * BookmarkModel.saveBookmark when it runs.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;

final class SaveBookmarkTask implements Runnable {
    final BookmarkWindow owner;
    final String title;
    final String url;
    final String folder;

    /**
     * The arguments come in the order title, url, folder, matching the field order.
     */
    SaveBookmarkTask(BookmarkWindow bookmarkWindow, String title, String url, String folder) {
        this.owner = bookmarkWindow;
        this.title = title;
        this.url = url;
        this.folder = folder;
    }

    @Override
    public final void run() {
        BookmarkModel.saveBookmark(this.title, this.url, this.folder);
    }
}
