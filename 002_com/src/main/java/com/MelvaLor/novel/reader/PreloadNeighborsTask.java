/*
 * Loads the chapters just before and after the current one when they have no cached pages. It uses
 * ordinary loads rather than preloads, so they go through executeNow.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;

final class PreloadNeighborsTask implements Runnable {
	final NovelReader reader;

	PreloadNeighborsTask(NovelReader reader) {
		this.reader = reader;
	}

	@Override
	public final void run() {
		// Nothing happens without a store or a current chapter, and neighbours the store does not
		// return are skipped.
		if (reader.bookInfo != null && reader.currentChapter != null) {
			int index = reader.currentChapter.itemIndex;
			ChapterItem next = reader.bookInfo.getChapter(reader.novelName, reader.novelAuthor, index + 1);
			ChapterItem prev = reader.bookInfo.getChapter(reader.novelName, reader.novelAuthor, index - 1);

			if (next != null && !reader.hasChapterContent(next)) {
				reader.loadChapter(next, 0, false);
			}
			if (prev != null && !reader.hasChapterContent(prev)) {
				reader.loadChapter(prev, 0, false);
			}
		}
	}

}
