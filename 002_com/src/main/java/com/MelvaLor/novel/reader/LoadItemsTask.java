package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.catalog3.ChapterInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoadItemsTask implements Runnable {
    final NovelService owner;
    final String key;
    final String path;

    public LoadItemsTask(NovelService paramNovelService, String paramString1, String paramString2) {
        this.owner = paramNovelService;
        this.key = paramString1;
        this.path = paramString2;
    }

    @Override
    public final void run() {
        // Loads on the current thread and posts the result to the main handler.
        NovelService localNovelService = this.owner;
        BookCatalog localBookCatalog = NovelService.loadOldV1Catalog(this.key, this.path);
        // When no catalog or no chapters are found, an empty list is delivered, never null.
        List localArrayList = new ArrayList();
        if (localBookCatalog != null)
            if (localBookCatalog.getChapterCount() > 0) {
                Iterator localIterator = localBookCatalog.chapters.iterator();
                while (localIterator.hasNext())
                    localArrayList.add(new ChapterInfo((ChapterItem) localIterator.next()));
            }
        NovelService.mainHandler.post(new DeliverItemsTask(this, localArrayList));
    }
}
