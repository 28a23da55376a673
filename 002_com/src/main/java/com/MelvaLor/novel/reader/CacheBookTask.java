/*
 * Runs only when a stored record exists for the name and author. If no chapters are stored under
 * the encoded key, it first moves an old V2 catalog into the chapter store. It then queues a
 * catalog request built from the record's cover URL, book URL, summary and last-update time.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.book.NovelRecord;
import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.CatalogLoader;
import com.MelvaLor.novel.catalog.CatalogRequest;
import com.MelvaLor.novel.stats.NovelUtils;

/**
 * 确保本地目录已保存，然后提交目录请求
 */
final class CacheBookTask implements Runnable {
    final NovelService owner;
    final String novelName;
    final String novelAuthor;

    CacheBookTask(NovelService service, String novelName, String novelAuthor) {
        this.owner = service;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
    }

    @Override
    public final void run() {
        NovelRecord record = this.owner.dataStore.getNovelInfo(this.novelName, this.novelAuthor);
        // A missing record ends the task with no migration and no request.
        if (record != null) {
            String encodedKey = NovelUtils.encodeKey(this.novelName, this.novelAuthor);
            if (!this.owner.dataStore.hasChapters(encodedKey)) {
                NovelService service = this.owner;
                BookCatalog catalog = NovelService.loadOldV2Catalog(this.novelName, this.novelAuthor);
                // The append happens only when the old catalog exists, has at least one chapter,
                // and saveChapter returns true. A failed save skips it.
                if ((catalog != null) && (catalog.getChapterCount() > 0) && (this.owner.dataStore.saveChapter(catalog)))
                    this.owner.dataStore.appendChapters(encodedKey, catalog.chapters);
            }
            CatalogLoader loader = this.owner.dispatcher;
            String name = this.novelName;
            String author = this.novelAuthor;
            String coverUrl = record.coverUrl;
            String bookUrl = record.bookUrl;
            String summary = record.summary;
            long lastUpdate = record.lastUpdate;
            CatalogRequest request = new CatalogRequest(name, author, 5, 1);
            // The request is queued even when migration was skipped or failed.
            request.cacheKey = CatalogLoader.buildRequestJson(name, author, 1, summary, coverUrl, bookUrl, lastUpdate);
            loader.enqueueTask(request, 5);
        }
    }
}
