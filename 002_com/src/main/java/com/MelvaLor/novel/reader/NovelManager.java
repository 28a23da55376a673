package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.shelf.BookshelfManager;
import com.MelvaLor.novel.shelf.model.BookDetail;
import com.MelvaLor.novel.shelf.model.BookshelfEntry;

import java.util.Iterator;
import java.util.List;

public final class NovelManager extends BaseNovelService {
	public OnItemLoadedListener itemListener;
	public OnListLoadedListener listListener;

	public NovelManager(DataProvider novelManager) {
		super(novelManager);
	}

	/**
	 * Asks the store to refresh every shelf entry's catalog. An exception ends the loop silently.
	 * The shelf tasks are rescheduled even when the store is null.
	 */
	public final void refreshCatalog() {
		NovelService info = this.novelManager.getBookStore();
		if (info != null) {
			try {
				List list = BookshelfManager.getInstance().books;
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
		BookshelfManager manager = BookshelfManager.getInstance();
		// Removal first keeps a pending load from running twice. updateTask is removed and not
		// posted again; notifyTask is posted.
		manager.handler.removeCallbacks(manager.loadTask);
		manager.handler.removeCallbacks(manager.updateTask);
		manager.handler.post(manager.loadTask);
		manager.handler.post(manager.notifyTask);
	}

	/**
	 * Hands a detail, which may be null, to itemListener on the main handler.
	 */
	public final void onChapterLoaded(BookDetail item) {
		mainHandler.post(new ItemCallbackTask(this, item));
	}
}
