/*
 * Loads the chapters at itemIndex minus one and plus one, previous first, each with a second
 * argument of 0. A neighbour the catalog does not return is skipped.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;

final class PrefetchTask implements Runnable {
    final OfflineReader reader;

    PrefetchTask(OfflineReader offlineReader) {
        this.reader = offlineReader;
    }

    @Override
    public final void run() {
        if (this.reader.currentChapter != null && this.reader.chapterSource != null) {
            ChapterItem chapter = this.reader.chapterSource.getChapter(this.reader.currentChapter.itemIndex - 1);
            ChapterItem chapter2 = this.reader.chapterSource.getChapter(this.reader.currentChapter.itemIndex + 1);
            if (chapter != null) {
                this.reader.loadChapterData(chapter, 0);
            }
            if (chapter2 != null) {
                this.reader.loadChapterData(chapter2, 0);
            }
        }
    }
}
