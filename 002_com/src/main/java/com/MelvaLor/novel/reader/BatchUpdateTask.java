/*
 * Background job that collects the stored record of each book on the shelf, asks the remote API
 * which of them have updates, and posts the outcome back through UpdateService. Nothing happens
 * when the shelf is empty or there is no book store. Entries with no stored record are left out of
 * the request. The error code is 0 on success; if the network call throws, it is 1 and the result
 * stays null.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.book.NovelRecord;
import com.MelvaLor.novel.cache.BookApi;
import com.MelvaLor.novel.cache.NetworkException;
import com.MelvaLor.novel.stats.ReadingStats;

import java.util.ArrayList;
import java.util.List;

final class BatchUpdateTask implements Runnable {
    final UpdateService service;

    BatchUpdateTask(UpdateService updateService) {
        this.service = updateService;
    }

    @Override
    public final void run() {
        long currentTimeMillis = System.currentTimeMillis();
        NovelService bookStore = this.service.novelManager.getBookStore();
        ArrayList items = NovelManager.getInstance().getItems();
        if (items != null && items.size() != 0 && bookStore != null) {
            List arrayList = new ArrayList();
            for (BookshelfEntry bookshelfEntry : (ArrayList<BookshelfEntry>) items) {
                if (bookshelfEntry != null) {
                    NovelRecord record = bookStore.dataStore.getNovelInfo(bookshelfEntry.getName(), bookshelfEntry.getAuthor());
                    if (record != null) {
                        arrayList.add(record);
                    }
                }
            }
            // Both reports measure from the start of run, so the second one includes the network
            // round trip.
            ReadingStats.reportFetchTimeCn(true, System.currentTimeMillis() - currentTimeMillis);
            List result = null;
            int errorCode = 1;
            try {
                result = BookApi.checkUpdates(arrayList);
                errorCode = 0;
            } catch (NetworkException e) {
                // errorCode stays 1
            }
            UpdateService.postUpdateResult(this.service, errorCode, result);
            ReadingStats.reportFetchTimeCn(errorCode == 0, System.currentTimeMillis() - currentTimeMillis);
        }
    }
}
