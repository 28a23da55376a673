/*
 * Fetches suggestions for a novel name off the main thread and posts them back through
 * ListCallbackTask.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.cache.BookApi;
import com.MelvaLor.novel.cache.NetworkException;

import java.util.List;

public final class ListFetchTask implements Runnable {
	final NovelManager owner;
	final String novelName;

	public ListFetchTask(NovelManager owner, String novelName) {
		this.owner = owner;
		this.novelName = novelName;
	}

	@Override
	public final void run() {
		List results = null;
		try {
			results = BookApi.suggest(novelName);
		}
		catch (NetworkException ne) {
		}
		// After a NetworkException results is still null and is posted anyway, so the listener
		// hears back either way.
		owner.mainHandler.post(new ListCallbackTask(owner, results));
	}

}
