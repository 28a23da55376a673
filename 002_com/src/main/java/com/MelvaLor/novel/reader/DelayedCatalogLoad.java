/*
 * Requests the catalog through bookInfo, using the reader's novel name and author as they are when
 * the task runs.
 */
package com.MelvaLor.novel.reader;

final class DelayedCatalogLoad implements Runnable {
	final NovelReader reader;

	DelayedCatalogLoad(NovelReader reader) {
		this.reader = reader;
	}

	@Override
	public final void run() {
		reader.bookInfo.requestChapter(reader.novelName, reader.novelAuthor, false, 1);
	}

}
