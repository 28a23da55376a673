/*
 * Runnable that saves the shelf, then asks NovelFiles to delete, asynchronously, the directory of
 * each entry in the manager's unshelved list, found by name and author. It clears the list so
 * later runs do not repeat deletions.
 */
package com.MelvaLor.novel.cache2;

import com.MelvaLor.novel.cache.NovelFiles;
import com.MelvaLor.novel.book.BookshelfEntry;

final class PendingTaskFlusher implements Runnable {
    final NovelManager owner;

    PendingTaskFlusher(NovelManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.saveShelf();
        synchronized (this) {
            for (BookshelfEntry entry : (java.util.List<BookshelfEntry>) owner.unshelvedList) {
                NovelFiles.deleteFileAsync(NovelFiles.novelDir(entry.getName(), entry.getAuthor()));
            }
            owner.unshelvedList.clear();
        }
    }
}
