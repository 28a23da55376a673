/*
 * Runs on the main handler and hands a suggestion list, possibly null, to the list listener if one
 * is set.
 */
package com.MelvaLor.novel.reader;

import java.util.List;

final class ListCallbackTask implements Runnable {
	final NovelManager owner;
	final List list;

	ListCallbackTask(NovelManager owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public final void run() {
		if (owner.listListener != null) {
			owner.listListener.onListLoaded(list);
		}
	}

}
