/*
 * Runnable posted by NovelSearchController's handler. It reads the controller's keyword at run
 * time and hands a ListFetchTask for it to the background executor. It does nothing if the host
 * has no data model.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.reader.ListFetchTask;
import com.MelvaLor.novel.reader.NovelManager;
import com.uc.util.async.BackgroundExecutor;

final class SearchTask implements Runnable {
	final NovelSearchController controller;

	SearchTask(NovelSearchController c) {
		controller = c;
	}

	@Override
	public final void run() {
		NovelManager nm = controller.controller.getDataModel();
		if (nm != null) {
			BackgroundExecutor.postWork(new ListFetchTask(nm, controller.keyword));
		}
	}
}
