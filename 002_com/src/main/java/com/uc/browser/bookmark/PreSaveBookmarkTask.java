/*
 * Runnable that captures a title, URL and folder when it is built and passes them to
 * BookmarkModel.preSaveBookmark when it runs.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;

final class PreSaveBookmarkTask implements Runnable {
    final BookmarkWindow owner;
    final String title;
    final String folder;
    final String url;

    /**
     * The arguments come in the order title, url, folder, which differs from the order the fields
     * are declared in.
     */
    PreSaveBookmarkTask(BookmarkWindow bookmarkWindow, String title, String url, String folder) {
        this.owner = bookmarkWindow;
        this.title = title;
        this.url = url;
        this.folder = folder;
    }

    @Override
    public final void run() {
        BookmarkModel.preSaveBookmark(this.title, this.url, this.folder);
    }
}
