/*
 * Fetches one chapter's source through BookApi on whatever thread runs it. The result goes to
 * NovelManager.onChapterLoaded, which reposts it to the main handler for the item listener.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.cache.BookApi;
import com.MelvaLor.novel.cache.NetworkException;
import com.MelvaLor.novel.model.book.CatalogInfo;

public final class ChapterFetchTask implements Runnable {
	final NovelManager owner;
	final String novelName;
	final String authorName;
	final ChapterItem chapterInfo;

	public ChapterFetchTask(NovelManager owner, String novelName, String authorName, ChapterItem chapterInfo) {
		this.owner = owner;
		this.novelName = novelName;
		this.authorName = authorName;
		this.chapterInfo = chapterInfo;
	}

	@Override
	public final void run() {
		CatalogInfo item = null;
		try {
			item = BookApi.fetchSource(novelName, authorName, this.chapterInfo.contentKey, chapterInfo.chapterId,
								chapterInfo.chapterName, chapterInfo.updateTime);
		}
		catch (NetworkException ne) {
		}
		// A NetworkException leaves item null. The owner is still called with null, so the item
		// listener must accept a null source.
		owner.onChapterLoaded(item);
	}

}
