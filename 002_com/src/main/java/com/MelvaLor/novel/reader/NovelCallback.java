/*
 * Callbacks for a reader view: chapter readiness, a chapter request result with its list and page
 * data, and page progress.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;

import java.util.List;

public interface NovelCallback {
    void onChapterReady(ChapterItem chapterItem);

    void onChapterResult(int resultCode, String novelName, String novelAuthor, ChapterItem chapter, List chapters, int pageIndex, boolean pageChanged);

    void onPageProgress(int itemCount, int currentIndex, int targetIndex);
}
