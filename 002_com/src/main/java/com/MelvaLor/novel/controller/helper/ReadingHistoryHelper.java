package com.MelvaLor.novel.controller.helper;

import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.cache2.NovelManager;

/**
 * Records on the shelf that a book was just read from its catalog page: its read time, and its
 * legacy-catalog mark (unreadCount, 1 while the old catalog is still to be loaded).
 */
public final class ReadingHistoryHelper {

    private ReadingHistoryHelper() {
    }

    /**
     * A book that is not on the shelf is left alone.
     */
    public static void update(String name, String author, int unreadCount) {
        NovelManager manager = NovelManager.getInstance();
        BookshelfEntry entry = manager.findNovelByName(name, author);
        if (entry != null) {
            entry.unreadCount = unreadCount;
            entry.lastReadTime = System.currentTimeMillis() / 1000;
            manager.updateNovel(entry);
        }
    }
}
