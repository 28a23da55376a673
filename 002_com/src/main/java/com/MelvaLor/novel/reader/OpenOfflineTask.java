package com.MelvaLor.novel.reader;

import android.text.TextUtils;

import com.MelvaLor.novel.layout.MappedFileReader;
import com.MelvaLor.novel.book.BookshelfEntry;

import java.io.IOException;

/**
 * Opens the file named by the shelf entry's summary and shows the saved chapter when it has a
 * length. If the open fails, decoder stays null and loadChapterData does nothing.
 */
final class OpenOfflineTask implements Runnable {
	final OfflineReader reader;

	OpenOfflineTask(OfflineReader reader) {
		this.reader = reader;
	}

	@Override
	public final void run() {
		BookshelfEntry entry = com.MelvaLor.novel.cache2.NovelManager.getInstance().findNovelByName(reader.bookId, reader.chapterId);
		if (entry != null) {
			try {
				if (!TextUtils.isEmpty(entry.getSummary()) && reader.decoder == null) {
					reader.decoder = new MappedFileReader(entry.getSummary());
				}
			}
			catch (IOException ie) {
			}
			reader.currentChapter = entry.getReadingInfo();
			if (reader.currentChapter != null && reader.currentChapter.indexEnd > 0) {
				reader.loadChapterData(reader.currentChapter, reader.currentChapter.pageOffset);
			}
			else if (reader.chapterSource == null) {
				// Without a saved chapter, the catalog is loaded only if none exists yet.
				reader.startDownload(reader.bookId, reader.chapterId);
			}
		}
	}

}
