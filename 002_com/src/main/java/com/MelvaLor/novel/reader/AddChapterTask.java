/*
 * Wraps a single chapter in a one-element list and passes it to the service's catalog store as an
 * update, keyed by the encoded name and author pair. The caller decides which thread runs it.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.stats.NovelUtils;

import java.util.ArrayList;
import java.util.List;

public final class AddChapterTask implements Runnable {
    final ChapterItem chapter;
    final NovelService service;
    final String novelAuthor;
    final String novelName;

    public AddChapterTask(NovelService novelService, String novelName, String novelAuthor, ChapterItem chapterItem) {
        this.service = novelService;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.chapter = chapterItem;
    }

    @Override
    public final void run() {
        String encodeKey = NovelUtils.encodeKey(this.novelName, this.novelAuthor);
        List arrayList = new ArrayList(1);
        arrayList.add(this.chapter);
        this.service.dataStore.updateChapters(encodeKey, arrayList);
    }
}
