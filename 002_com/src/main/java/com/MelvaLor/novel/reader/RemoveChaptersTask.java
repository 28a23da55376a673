package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog2.CatalogStore;

/**
 * Deletes the catalog stored under the path, then the record for the novel name and author.
 */
final class RemoveChaptersTask implements Runnable {
    final NovelService owner;
    final String path;
    final String novelName;
    final String novelAuthor;

    RemoveChaptersTask(NovelService owner, String path, String novelName, String novelAuthor) {
        this.owner = owner;
        this.path = path;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
    }

    @Override
    public final void run() {
        CatalogManager catalogManager = this.owner.dataStore;
        String str1 = this.path;
        String str2 = this.novelName;
        String str3 = this.novelAuthor;
        long l1 = System.currentTimeMillis();
        CatalogStore catalogStore = catalogManager.store;
        // The catalog goes first; an exception here leaves the record in place.
        CatalogStore.deleteCatalog(str1);
        CatalogStore updateStore = catalogManager.store;
        CatalogStore.deleteCatalogUpdate(str2, str3);
        long l2 = System.currentTimeMillis();
    }
}
