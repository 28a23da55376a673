/*
 * Runnable that, when run, passes its source and target strings to BookmarkStore.saveBookmarks on
 * whatever thread executes it.
 */
package com.uc.browser.homepage2;

import com.uc.browser.bookmark.BookmarkStore;

/**
 * 书签拷贝任务
 */
final class BookmarkTask implements Runnable {
    final HomepageManager owner;
    final String source;
    final String target;

    BookmarkTask(HomepageManager manager, String source, String target) {
        owner = manager;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {
        BookmarkStore.saveBookmarks(source, target);
    }
}
