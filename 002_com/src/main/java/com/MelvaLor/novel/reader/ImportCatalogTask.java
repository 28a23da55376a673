package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog2.CatalogStore;

import java.util.List;

/**
 * Runs on the book store's worker thread after the legacy shelf import: saves the imported books'
 * latest-chapter records (NovelRecord) into the catalog update table.
 */
public final class ImportCatalogTask implements Runnable {
    final NovelService owner;
    final List records;

    public ImportCatalogTask(NovelService owner, List records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public final void run() {
        if (records != null && records.size() > 0) {
            CatalogStore.saveCatalogUpdates(records);
        }
    }
}
