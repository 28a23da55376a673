package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog2.CatalogStore;

public final class ClearCacheTask implements Runnable {
    final NovelService owner;

    public ClearCacheTask(NovelService paramNovelService) {
        this.owner = paramNovelService;
    }

    @Override
    public final void run() {
        CatalogManager localCatalogManager = this.owner.dataStore;
        CatalogStore localCatalogStore = localCatalogManager.store;
        // Drops every table in the store, for all books at once.
        CatalogStore.dropAllTables();
    }
}
