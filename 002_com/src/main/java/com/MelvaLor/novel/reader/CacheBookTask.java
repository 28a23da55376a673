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
    final String key;
    final String path;

    CacheBookTask(NovelService paramNovelService, String paramString1, String paramString2) {
        this.owner = paramNovelService;
        this.key = paramString1;
        this.path = paramString2;
    }

    @Override
    public final void run() {
        NovelRecord localNovelRecord = this.owner.dataStore.getNovelInfo(this.key, this.path);
        // Without a stored record nothing runs, not even the catalog request.
        if (localNovelRecord != null) {
            String str1 = NovelUtils.encodeKey(this.key, this.path);
            // Local chapters are seeded only when none are stored under the encoded key. They are
            // appended only if saving the catalog succeeds.
            if (!this.owner.dataStore.hasChapters(str1)) {
                NovelService localNovelService = this.owner;
                BookCatalog localBookCatalog = NovelService.loadOldV2Catalog(this.key, this.path);
                if ((localBookCatalog != null) && (localBookCatalog.getChapterCount() > 0) && (this.owner.dataStore.saveChapter(localBookCatalog)))
                    this.owner.dataStore.appendChapters(str1, localBookCatalog.chapters);
            }
            CatalogLoader localCatalogLoader = this.owner.dispatcher;
            String str3 = this.key;
            String str4 = this.path;
            String str5 = localNovelRecord.coverUrl;
            String str6 = localNovelRecord.bookUrl;
            String str7 = localNovelRecord.summary;
            long l = localNovelRecord.lastUpdate;
            // The request is built from the stored record's cover, book URL, summary and update
            // time.
            CatalogRequest localCatalogRequest = new CatalogRequest(str3, str4, 5, 1);
            localCatalogRequest.cacheKey = CatalogLoader.buildRequestJson(str3, str4, 1, str7, str5, str6, l);
            localCatalogLoader.enqueueTask(localCatalogRequest, 5);
        }
    }
}
