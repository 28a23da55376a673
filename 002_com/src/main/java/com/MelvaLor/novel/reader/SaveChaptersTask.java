/*
 * Writes changed chapters for a novel under its encoded name-author key, then posts a catalog
 * update with code 0.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.stats.NovelUtils;

import java.util.List;

public final class SaveChaptersTask implements Runnable {
    final NovelService owner;
    final String novelName;
    final String novelAuthor;
    final List chapters;

    public SaveChaptersTask(NovelService service, String novelName, String novelAuthor, List chapters) {
        this.owner = service;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.chapters = chapters;
    }

    @Override
    public final void run() {
        String encodedKey = NovelUtils.encodeKey(this.novelName, this.novelAuthor);
        CatalogManager catalogManager = this.owner.dataStore;
        List newChapters = this.chapters;
        // A null or empty list skips the store call, yet the update notice is still posted.
        // Listeners are told of an update even when nothing was written.
        if ((newChapters != null) && (newChapters.size() != 0)) {
            CatalogStore store = catalogManager.store;
            // The list is handed to updateChapters as given, under the same key that
            // ChapterMergeTask and CacheBookTask derive.
            CatalogStore.updateChapters(encodedKey, newChapters);
        }
        NovelService.postCatalogUpdate(this.owner, 0, this.novelName, this.novelAuthor);
    }
}
