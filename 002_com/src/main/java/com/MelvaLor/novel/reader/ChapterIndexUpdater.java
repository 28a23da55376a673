/*
 * Moves the reader to the catalog chapter that contains the current chapter's position and reports
 * the chosen index to the listener. The match is the last non-null entry whose start offset is at
 * or below that position. If offsets are not ascending, the last qualifying entry in list order
 * wins. With no current chapter, no catalog, an empty list, a negative position or no match, the
 * index falls back to 0.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.ChapterItem;

import java.util.Iterator;

final class ChapterIndexUpdater implements Runnable {
    final DownloadTask task;

    ChapterIndexUpdater(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        int index;
        if (this.task.reader.currentChapter != null && this.task.reader.chapterSource != null) {
            BookCatalog bookCatalog = this.task.reader.chapterSource;
            int position = this.task.reader.currentChapter.position;
            ChapterItem chapterItem;
            if (bookCatalog.chapters == null || bookCatalog.chapters.size() <= 0 || position < 0) {
                chapterItem = null;
            } else {
                // last chapter whose offset lies at or before the current position
                Iterator it = bookCatalog.chapters.iterator();
                chapterItem = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ChapterItem candidate = (ChapterItem) it.next();
                    // Null entries are skipped. The test is inclusive, so position 100 with offsets
                    // 0, 100 and 250 picks the chapter at 100.
                    if (candidate != null && candidate.indexStart <= position) {
                        chapterItem = candidate;
                    }
                }
            }
            if (chapterItem != null) {
                index = chapterItem.itemIndex;
            } else {
                index = 0;
            }
        } else {
            index = 0;
        }
        this.task.reader.setPosition(index, 0);
        // The position is set even when this is skipped. The listener gets the catalog's chapter
        // count, with the chosen index as both current and target.
        if (this.task.reader.listener != null && this.task.reader.chapterSource != null) {
            this.task.reader.listener.onPageProgress(this.task.reader.chapterSource.getChapterCount(), index, index);
        }
    }
}
