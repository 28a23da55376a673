package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.shelf.model.BookDetail;

/**
 * Delivers a fetched detail on the main handler. It is dropped when no listener is set.
 */
final class ItemCallbackTask implements Runnable {
	final NovelManager owner;
	final BookDetail item;

	ItemCallbackTask(NovelManager owner, BookDetail item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void run() {
		if (owner.itemListener != null) {
			owner.itemListener.onItemLoaded(item);
		}
	}

}
