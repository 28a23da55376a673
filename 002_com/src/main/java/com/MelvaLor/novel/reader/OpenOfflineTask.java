package com.MelvaLor.novel.reader;

import android.text.TextUtils;

import com.MelvaLor.novel.layout.MappedFileReader;
import com.MelvaLor.novel.book.BookshelfEntry;

import java.io.IOException;

/**
 * Opens the file named by the shelf entry's summary and shows the saved chapter when it has a
 * length. If the open fails, a download is started instead.
 */
final class OpenOfflineTask implements Runnable {
	final OfflineReader reader;

	OpenOfflineTask(OfflineReader reader) {
		this.reader = reader;
	}

	@Override
	public final void run() {
		BookshelfEntry entry = com.MelvaLor.novel.cache2.NovelManager.getInstance().findNovelByName(reader.novelName, reader.novelAuthor);
		if (entry != null) {
			boolean openFailed = false;
			try {
				if (!TextUtils.isEmpty(entry.getSummary()) && reader.decoder == null) {
					reader.decoder = new MappedFileReader(entry.getSummary());
				}
			}
			catch (IOException ie) {
				openFailed = true;
			}
			reader.currentChapter = entry.getReadingInfo();
			if (!openFailed && reader.currentChapter != null && reader.currentChapter.indexEnd > 0) {
				reader.loadChapterData(reader.currentChapter, reader.currentChapter.pageOffset);
			}
			else if (openFailed || reader.chapterSource == null) {
				// Without a saved chapter, the catalog is loaded only if none exists yet.
				reader.startDownload(reader.novelName, reader.novelAuthor);
			}
		}
	}

}
