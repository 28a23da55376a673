/*
 * Delayed shelf pass scheduled by UpdateService. It points the book store's updateListener at that
 * service. It then requests an update for each shelf entry with status 2, in sorted shelf order,
 * recording one stats event per request. Without a book store it does nothing.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.book.BookshelfEntry;

import java.util.List;

final class PendingUpdateTask implements Runnable {
    final UpdateService service;

    PendingUpdateTask(UpdateService updateService) {
        this.service = updateService;
    }

    @Override
    public final void run() {
        List sortedShelf = NovelManager.getInstance().getSortedShelf();
        NovelService bookStore = this.service.novelManager.getBookStore();
        if (bookStore != null) {
            bookStore.updateListener = this.service;
        }
        if (bookStore != null) {
            for (BookshelfEntry bookshelfEntry : (List<BookshelfEntry>) sortedShelf) {
                if (bookshelfEntry != null && bookshelfEntry.status == 2) {
                    bookStore.requestUpdate(bookshelfEntry.getName(), bookshelfEntry.getAuthor());
                    StatsModel.addCustomStats("ksb_k_1");
                }
            }
        }
    }
}
