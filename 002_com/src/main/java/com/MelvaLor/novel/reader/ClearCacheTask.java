/*
 * Drops all tables of the catalog store through its static dropAllTables call. No listener is
 * notified afterwards.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog2.CatalogStore;

public final class ClearCacheTask implements Runnable {
    final NovelService owner;

    public ClearCacheTask(NovelService service) {
        this.owner = service;
    }

    @Override
    public final void run() {
        CatalogManager catalogManager = this.owner.dataStore;
        CatalogStore store = catalogManager.store;
        CatalogStore.dropAllTables();
    }
}
