/*
 * Works on the chapters stored under the encoded name-author key. Each stored chapter absorbs the
 * info of the first incoming item with the same content key. The stored list is then written back,
 * and a catalog state notice (0 or 3) and a catalog update notice (always 0) are posted, in that
 * order.
 */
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
    final String novelName;
    final String novelAuthor;
    final List items;

    public ChapterMergeTask(NovelService service, String novelName, String novelAuthor, List chapters) {
        this.owner = service;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.items = chapters;
    }

    @Override
    public final void run() {
        boolean saved = false;
        String encodedKey = NovelUtils.encodeKey(this.novelName, this.novelAuthor);
        CatalogManager catalogManager = this.owner.dataStore;
        List incoming = this.items;
        long startTime = System.currentTimeMillis();
        // A null or empty incoming list skips the store entirely, so saved stays false and state 3
        // is posted.
        if ((incoming != null) && (incoming.size() != 0)) {
            CatalogStore readStore = catalogManager.store;
            // Only stored chapters get saved. Incoming items just contribute merged info, so an
            // item with no key match is never added.
            List storedChapters = CatalogStore.getChapters(encodedKey, null);
            // With nothing stored under the key there is nothing to merge into, and no write
            // happens.
            if (storedChapters != null) {
                Iterator storedIterator = storedChapters.iterator();
                while (storedIterator.hasNext()) {
                    ChapterItem stored = (ChapterItem) storedIterator.next();
                    if (stored != null) {
                        Iterator incomingIterator = incoming.iterator();
                        while (incomingIterator.hasNext()) {
                            ChapterItem item = (ChapterItem) incomingIterator.next();
                            // Each stored chapter takes at most one incoming item. Removing the
                            // match keeps one item from merging into two stored chapters, and it
                            // also shrinks the caller's list.
                            if (StringUtils.isSameText(item.contentKey, stored.contentKey)) {
                                CatalogManager.mergeChapterInfo(item, stored);
                                // The break right after remove stops iteration before the iterator
                                // can see the changed list.
                                incoming.remove(item);
                                break;
                            }
                        }
                    }
                }
                CatalogStore writeStore = catalogManager.store;
                // The stored list, now holding the merged info, is what gets written. Unmatched
                // incoming items are left out.
                saved = CatalogStore.replaceChapters(encodedKey, storedChapters);
                long endTime = System.currentTimeMillis();
            }
        }
        // 0 表示合并成功，3 表示没有可合并的内容或保存失败
        NovelService.postCatalogState(this.owner, saved ? 0 : 3, this.novelName, this.novelAuthor);
        // Sent with code 0 after the state notice, whatever the merge result.
        NovelService.postCatalogUpdate(this.owner, 0, this.novelName, this.novelAuthor);
    }
}
