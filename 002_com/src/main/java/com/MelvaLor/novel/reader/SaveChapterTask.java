/*
 * Writes one chapter to the catalog store under the novel's encoded key. NovelService.addChapter
 * posts it to the worker after checking for non-empty names. An empty key or a null chapter is
 * skipped without error.
 */
package com.MelvaLor.novel.reader;

import android.text.TextUtils;

import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.stats.NovelUtils;

final class SaveChapterTask implements Runnable {
    final NovelService service;
    final ChapterItem chapter;
    final String novelAuthor;
    final String novelName;

    SaveChapterTask(NovelService novelService, String novelName, String novelAuthor, ChapterItem chapterItem) {
        this.service = novelService;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.chapter = chapterItem;
    }

    @Override
    public final void run() {
        String encodeKey = NovelUtils.encodeKey(this.novelName, this.novelAuthor);
        ChapterItem chapterItem = this.chapter;
        if (!(TextUtils.isEmpty(encodeKey) || chapterItem == null)) {
            CatalogStore.updateChapter(encodeKey, chapterItem);
        }
    }
}
