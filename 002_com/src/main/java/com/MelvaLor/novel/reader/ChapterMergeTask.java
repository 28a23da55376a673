package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.util.text.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Merges incoming chapter info into the book's stored chapters by matching content keys, then
 * writes the stored list back and reports the outcome.
 */
public final class ChapterMergeTask implements Runnable {
    final NovelService owner;
    final String key;
    final String path;
    final List items;

    public ChapterMergeTask(NovelService paramNovelService, String paramString1, String paramString2, List paramList) {
        this.owner = paramNovelService;
        this.key = paramString1;
        this.path = paramString2;
        this.items = paramList;
    }

    @Override
    public final void run() {
        boolean bool = false;
        String str = NovelUtils.encodeKey(this.key, this.path);
        CatalogManager localCatalogManager = this.owner.dataStore;
        List localList1 = this.items;
        long l = System.currentTimeMillis();
        if ((localList1 != null) && (localList1.size() != 0)) {
            CatalogStore localCatalogStore1 = localCatalogManager.store;
            // Only stored chapters get saved. Incoming items just contribute merged info, so an
            // item with no key match is never added.
            List localList2 = CatalogStore.getChapters(str, null);
            if (localList2 != null) {
                Iterator localIterator2 = localList2.iterator();
                while (localIterator2.hasNext()) {
                    ChapterItem localChapterItem2 = (ChapterItem) localIterator2.next();
                    if (localChapterItem2 != null) {
                        Iterator localIterator3 = localList1.iterator();
                        while (localIterator3.hasNext()) {
                            ChapterItem localChapterItem3 = (ChapterItem) localIterator3.next();
                            if (StringUtils.isSameText(localChapterItem3.contentKey, localChapterItem2.contentKey)) {
                                CatalogManager.mergeChapterInfo(localChapterItem3, localChapterItem2);
                                // Removing the matched item shrinks the caller's list, so each
                                // item merges into at most one stored chapter. The break right
                                // after keeps the iterator from advancing over the modified list.
                                localList1.remove(localChapterItem3);
                                break;
                            }
                        }
                    }
                }
                CatalogStore localCatalogStore2 = localCatalogManager.store;
                bool = CatalogStore.replaceChapters(str, localList2);
                long l2 = System.currentTimeMillis();
            }
        }
        // 0 表示合并成功，3 表示没有可合并的内容或保存失败
        NovelService.postCatalogState(this.owner, bool ? 0 : 3, this.key, this.path);
        // The saved notice goes out with status 0 even when the merge result above was 3.
        NovelService.postCatalogUpdate(this.owner, 0, this.key, this.path);
    }
}
