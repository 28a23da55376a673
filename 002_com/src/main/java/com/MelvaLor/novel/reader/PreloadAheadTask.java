/*
 * Read-ahead run on BackgroundExecutor. It looks up page style minus one chapters past the current
 * one and queues a preload that skips the cache for each chapter without cached pages.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.MelvaLor.novel.stats.NovelUtils;

import java.util.ArrayList;
import java.util.List;

final class PreloadAheadTask implements Runnable {
	final NovelReader reader;

	PreloadAheadTask(NovelReader reader) {
		this.reader = reader;
	}

	@Override
	public final void run() {
		if (reader.bookInfo == null || reader.currentChapter == null) {
			return;
		}
		int currentIdx = reader.currentChapter.itemIndex;
		int aheadCount = ReaderConfig.getInstance().getPageStyle() - 1;
		NovelService store = reader.bookInfo;
		int nextIndex = currentIdx + 1;
		List aheadChapters;
		// A page style of 1 or less gives no read-ahead.
		if (aheadCount <= 0) {
			aheadChapters = null;
		}
		else {
			String table = NovelUtils.encodeKey(reader.novelName, reader.novelAuthor);
			aheadChapters = new ArrayList();
			// Lookups start two past the current chapter. With current chapter 5 and page style 3,
			// aheadCount is 2 and chapters 7 and 8 are fetched. Chapters the store lacks are
			// skipped.
			for (int n = 0; n < aheadCount; n++) {
				// nextIndex is advanced before each lookup
				nextIndex++;
				ChapterItem item = store.dataStore.findChapter(table, nextIndex);
				if (item != null) {
					aheadChapters.add(item);
				}
			}
		}
		if (aheadChapters != null) {
			for (Object obj : aheadChapters) {
				ChapterItem ahead = (ChapterItem) obj;
				if (!reader.hasChapterContent(ahead)) {
					reader.loadChapter(ahead, 0, true);
				}
			}
		}
	}

}
