/*
 * Connects background fetch tasks to UI listeners. Chapter results arrive through onChapterLoaded
 * and are reposted to the main handler. refreshCatalog asks the book store to refresh the catalog
 * of each shelf entry, then restarts the shelf manager's work-handler tasks.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.model.book.CatalogInfo;
import com.MelvaLor.novel.book.BookshelfEntry;

import java.util.Iterator;
import java.util.List;

public final class NovelManager extends BaseNovelService {
	public OnItemLoadedListener itemListener;
	public OnListLoadedListener listListener;

	public NovelManager(DataProvider novelManager) {
		super(novelManager);
	}

	public final void refreshCatalog() {
		NovelService info = this.novelManager.getBookStore();
		if (info != null) {
			// Any exception while walking the shelf is swallowed, so the rescheduling below still
			// runs.
			try {
				List list = com.MelvaLor.novel.cache2.NovelManager.getInstance().getItems();
				if (list != null) {
					Iterator iterator = list.iterator();
		            while (iterator.hasNext()) {
		                BookshelfEntry entry = (BookshelfEntry)iterator.next();
		                info.requestCatalogRefresh(entry.getName(), entry.getAuthor());
		            }
				}
			}
			catch (Exception e) {
			}
		}
		// reschedule the bookshelf manager's tasks
		com.MelvaLor.novel.cache2.NovelManager manager = com.MelvaLor.novel.cache2.NovelManager.getInstance();
		// Removing before posting stops this call from adding a second queued loadTask. saveTask
		// is only cancelled, and backupTask is posted without a removal.
		manager.workHandler.removeCallbacks(manager.loadTask);
		manager.workHandler.removeCallbacks(manager.saveTask);
		manager.workHandler.post(manager.loadTask);
		manager.workHandler.post(manager.backupTask);
	}

	public final void onChapterLoaded(CatalogInfo item) {
		mainHandler.post(new ItemCallbackTask(this, item));
	}
}
