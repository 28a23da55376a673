/*
 * Runs both deletions in sequence through static store calls. The path and the name-author pair
 * arrive separately, and the task does not check that they refer to the same novel.
 */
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
        String catalogPath = this.path;
        String name = this.novelName;
        String author = this.novelAuthor;
        long startTime = System.currentTimeMillis();
        CatalogStore catalogStore = catalogManager.store;
        // The catalog is deleted first. If this call throws, the update record for the name and
        // author is left in place.
        CatalogStore.deleteCatalog(catalogPath);
        CatalogStore updateStore = catalogManager.store;
        CatalogStore.deleteCatalogUpdate(name, author);
        long endTime = System.currentTimeMillis();
    }
}
