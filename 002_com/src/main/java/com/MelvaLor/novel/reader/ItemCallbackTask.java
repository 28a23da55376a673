/*
 * Runs on the main handler and passes one chapter source, possibly null, to the item listener if
 * one is set.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.model.book.CatalogInfo;

final class ItemCallbackTask implements Runnable {
	final NovelManager owner;
	final CatalogInfo item;

	ItemCallbackTask(NovelManager owner, CatalogInfo item) {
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
