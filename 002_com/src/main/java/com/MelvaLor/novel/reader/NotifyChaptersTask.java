/*
 * Saves novel info for each record in the list, taking the title, author, cover URL, summary, book
 * URL and last-update time from the record. A null list saves nothing.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.book.NovelRecord;

import java.util.Iterator;
import java.util.List;

/**
 * 批量保存小说信息
 */
public final class NotifyChaptersTask implements Runnable {
    final NovelService owner;
    final List items;

    public NotifyChaptersTask(NovelService service, List records) {
        this.owner = service;
        this.items = records;
    }

    @Override
    public final void run() {
        if (this.items != null) {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                NovelRecord record = (NovelRecord) iterator.next();
                // A null record is skipped and the rest of the batch still saves.
                if (record != null)
                    this.owner.dataStore.saveNovelInfo(record.title, record.author, record.coverUrl, record.summary, record.bookUrl, record.lastUpdate);
            }
        }
    }
}
