/*
 * Loads the old V1 catalog for a novel and wraps each of its chapters as a ChapterInfo. The list
 * is posted to the main handler, where DeliverItemsTask passes it to the catalog listener.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.catalog3.ChapterInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoadItemsTask implements Runnable {
    final NovelService owner;
    final String novelName;
    final String novelAuthor;

    public LoadItemsTask(NovelService service, String novelName, String novelAuthor) {
        this.owner = service;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
    }

    @Override
    public final void run() {
        NovelService service = this.owner;
        BookCatalog catalog = NovelService.loadOldV1Catalog(this.novelName, this.novelAuthor);
        List items = new ArrayList();
        // A missing or empty catalog still posts, with an empty list, so a delivery is queued in
        // every case.
        if (catalog != null)
            if (catalog.getChapterCount() > 0) {
                Iterator iterator = catalog.chapters.iterator();
                while (iterator.hasNext())
                    items.add(new ChapterInfo((ChapterItem) iterator.next()));
            }
        NovelService.mainHandler.post(new DeliverItemsTask(this, items));
    }
}
