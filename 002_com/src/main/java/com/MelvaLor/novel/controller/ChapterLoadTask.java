/*
 * Runnable that keeps a ReaderController and a ReadingPosition and, when run, calls jumpToPage
 * with that position on whatever thread runs it.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.catalog3.ReadingPosition;

final class ChapterLoadTask implements Runnable {
	final ReadingPosition bookEntry;
	final ReaderController controller;
	
	ChapterLoadTask(ReaderController cc, ReadingPosition cie) {
		controller = cc; bookEntry = cie;
	}

	@Override
	public final void run() {
		controller.jumpToPage(bookEntry);
	}

}
