/*
 * Worker-thread step that makes sure a novel's chapters are in the catalog store, then routes to
 * the follow-up chosen by type. If the store is empty, it imports the catalog from the novel's
 * .info file. With chapters present, types 1, 2, 6 and 7 each call one NovelService helper with
 * error code 0, and any other type does nothing. Without chapters, the request goes to the network
 * dispatcher with the same type.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.stats.NovelUtils;

final class FetchCatalogTask implements Runnable {
    final NovelService service;
    final String novelName;
    final String novelAuthor;
    final int type;

    FetchCatalogTask(NovelService novelService, String novelName, String novelAuthor, int i) {
        this.service = novelService;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.type = i;
    }

    @Override
    public final void run() {
        String encodeKey = NovelUtils.encodeKey(this.novelName, this.novelAuthor);
        boolean hasChapters = this.service.dataStore.hasChapters(encodeKey);
        if (!hasChapters) {
            // fall back to a catalog saved by an older version
            BookCatalog loadCatalog = NovelService.loadOldV2Catalog(this.novelName, this.novelAuthor);
            // The short-circuit order matters. Chapters are appended only after the catalog record
            // saves, and hasChapters is read again rather than assumed, so any failed write leaves
            // it false.
            if (loadCatalog != null && loadCatalog.getChapterCount() > 0
                    && this.service.dataStore.saveChapter(loadCatalog)
                    && this.service.dataStore.appendChapters(encodeKey, loadCatalog.chapters)) {
                hasChapters = this.service.dataStore.hasChapters(encodeKey);
            }
        }
        if (hasChapters) {
            switch (this.type) {
                case 1:
                    NovelService.postChapterList(this.service, 0, this.novelName, this.novelAuthor);
                    break;
                case 2:
                    NovelService.postChapterViews(this.service, 0, this.novelName, this.novelAuthor);
                    break;
                case 6:
                    NovelService.postContentStart(this.service, 0, this.novelName, this.novelAuthor);
                    break;
                case 7:
                    NovelService.upgradeV1Catalog(this.service, 0, this.novelName, this.novelAuthor);
                    break;
                default:
                    break;
            }
        } else {
            this.service.dispatcher.enqueue(this.novelName, this.novelAuthor, this.type);
            BookshelfEntry findNovelByName = NovelManager.getInstance().findNovelByName(this.novelName, this.novelAuthor);
            // A stats event with a fixed key is recorded when the store had no chapters although
            // the shelf entry's local file checks out.
            if (findNovelByName != null && findNovelByName.verifyLocalFile()) {
                StatsModel.asyncAddCustomStats("ksb_yf_w1");
            }
        }
    }
}
