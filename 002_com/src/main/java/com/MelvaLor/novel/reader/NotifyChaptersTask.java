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

    public NotifyChaptersTask(NovelService paramNovelService, List paramList) {
        this.owner = paramNovelService;
        this.items = paramList;
    }

    @Override
    public final void run() {
        // A null list does nothing and null records are skipped. No notification follows the
        // saves.
        if (this.items != null) {
            Iterator localIterator = this.items.iterator();
            while (localIterator.hasNext()) {
                NovelRecord localNovelRecord = (NovelRecord) localIterator.next();
                if (localNovelRecord != null)
                    this.owner.dataStore.saveNovelInfo(localNovelRecord.title, localNovelRecord.author, localNovelRecord.coverUrl, localNovelRecord.summary, localNovelRecord.bookUrl, localNovelRecord.lastUpdate);
            }
        }
    }
}
