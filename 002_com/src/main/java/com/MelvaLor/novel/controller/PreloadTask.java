package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.book.BookshelfEntryBase;

/**
 * Checks the stored book's status and hands it to the task manager.
 */
final class PreloadTask implements Runnable {
	final ReaderController controller;
	
	PreloadTask(ReaderController c) {
		controller = c;
	}

	@Override
	public final void run() {
		// Reads bookName and author when the task runs, not when it was created.
		BookshelfEntryBase cie = NovelManager.getInstance().findNovelByName(controller.bookName, controller.author);
		// Only entries with status 2 are passed on; a missing entry or any other status does
		// nothing.
		if (cie != null && cie.status == 2) {
			controller.controller.getDownloadManager().downloadChapters(controller.bookName, controller.author);
		}
	}

}
