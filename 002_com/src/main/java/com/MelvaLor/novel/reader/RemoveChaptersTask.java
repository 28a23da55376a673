package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog2.CatalogStore;

/**
 * Deletes the catalog stored under the path, then the record for the book and chapter ids.
 */
final class RemoveChaptersTask implements Runnable {
    final NovelService owner;
    final String path;
    final String bookId;
    final String chapterId;

    RemoveChaptersTask(NovelService paramNovelService, String paramString1, String paramString2, String paramString3) {
        this.owner = paramNovelService;
        this.path = paramString1;
        this.bookId = paramString2;
        this.chapterId = paramString3;
    }

    @Override
    public final void run() {
        CatalogManager localCatalogManager = this.owner.dataStore;
        String str1 = this.path;
        String str2 = this.bookId;
        String str3 = this.chapterId;
        long l1 = System.currentTimeMillis();
        CatalogStore localCatalogStore1 = localCatalogManager.store;
        // The catalog goes first; an exception here leaves the record in place.
        CatalogStore.deleteCatalog(str1);
        CatalogStore localCatalogStore2 = localCatalogManager.store;
        CatalogStore.deleteCatalogUpdate(str2, str3);
        long l2 = System.currentTimeMillis();
    }
}
