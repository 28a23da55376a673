package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;

import java.util.List;

public interface NovelCallback {
    void onChapterReady(ChapterItem chapterItem);

    /**
     * The result code comes first, then the novel name and the author.
     */
    void onChapterResult(int i, String str, String str2, ChapterItem chapterItem, List list, int i2, boolean z);

    void onPageProgress(int i, int i2, int i3);
}
