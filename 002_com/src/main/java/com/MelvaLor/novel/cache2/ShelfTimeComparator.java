/*
 * Orders bookshelf entries by addTime, newest first, for the manager's sorted shelf; a null on
 * either side compares as equal.
 */
package com.MelvaLor.novel.cache2;

import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.book.BookshelfEntryBase;

import java.util.Comparator;

final class ShelfTimeComparator implements Comparator {

    final NovelManager manager;

    ShelfTimeComparator(NovelManager entry) {
        manager = entry;
    }

    @Override
    public final int compare(Object first, Object second) {
        BookshelfEntryBase entry1 = (BookshelfEntry) first;
        BookshelfEntryBase entry2 = (BookshelfEntry) second;
        if (entry1 != null && entry2 != null) {
            // Comparing second against first reverses the order: addTime 200 against 100 gives -1,
            // so the 200 entry comes first.
            return Long.compare(entry2.addTime, entry1.addTime);
        } else {
            return 0;
        }
    }
}
