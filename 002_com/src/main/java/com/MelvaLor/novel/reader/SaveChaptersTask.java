package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.stats.NovelUtils;

import java.util.List;

/**
 * Writes chapter updates for one book under its encoded key, then signals the save.
 */
public final class SaveChaptersTask implements Runnable {
    final NovelService owner;
    final String key;
    final String path;
    final List chapters;

    public SaveChaptersTask(NovelService paramNovelService, String paramString1, String paramString2, List paramList) {
        this.owner = paramNovelService;
        this.key = paramString1;
        this.path = paramString2;
        this.chapters = paramList;
    }

    @Override
    public final void run() {
        String str = NovelUtils.encodeKey(this.key, this.path);
        CatalogManager localCatalogManager = this.owner.dataStore;
        List localList = this.chapters;
        // A null or empty list skips the store write, but listeners below still get status 0.
        if ((localList != null) && (localList.size() != 0)) {
            CatalogStore localCatalogStore = localCatalogManager.store;
            CatalogStore.updateChapters(str, localList);
        }
        NovelService.postCatalogUpdate(this.owner, 0, this.key, this.path);
    }
}
