package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog2.CatalogStore;

/**
 * Runs on the book store's worker thread when the whole shelf is cleared: drops every stored
 * catalog.
 */
public final class ClearCatalogTask implements Runnable {
    final NovelService owner;

    public ClearCatalogTask(NovelService owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CatalogStore.dropAllTables();
    }
}
