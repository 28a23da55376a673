/*
 * Results come back through onTaskResult and catalogs through onChaptersLoaded, and both drop
 * anything for a book other than the bound one. Pages are cached per chapter in chapterMap, so a
 * move to a cached chapter is reported at once, while anything else triggers a load. loaded holds
 * back page reporting until a usable first chapter or catalog arrives. Once a chapter is shown,
 * release schedules neighbour and read-ahead preloads on BackgroundExecutor.
 */
package com.MelvaLor.novel.reader;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.MelvaLor.novel.layout.TextLayout;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.util.List;

/**
 * Loads chapters through bookInfo and chapterLoader, pages them with TextLayout and reports to
 * readerCallback. sequential turns true once setNovel runs or a catalog arrives; until then several
 * paths request the catalog.
 */
public final class NovelReader extends BaseNovelReader {
	/**
	 * Receives page results and progress. It may be null, and every report checks it first.
	 */
	private NovelCallback readerCallback;

	/**
	 * Chapter titles from the last catalog, indexed by position; getChapterTitle reads the entries
	 * as Strings.
	 */
	private List catalog;


	/**
	 * Index of the last chapter that arrived more than one chapter away from the current one; -1 if none
	 */
	private int pendingIndex = -1;

	/**
	 * Runs ChapterTasks: executeNow for visible loads, enqueue for preloads, and clearWaiting on
	 * reset.
	 */
	TaskQueue chapterLoader = new TaskQueue(this);

	/**
	 * Single instances are kept so BackgroundExecutor.removeWork can cancel an earlier scheduling
	 * before release posts them again.
	 */
	private Runnable preloadNeighborsTask = new PreloadNeighborsTask(this);
	private Runnable preloadAheadTask = new PreloadAheadTask(this);

	public NovelReader(DataProvider dataProvider) {
		super(dataProvider);
	}

	@Override
	public final void setListener(NovelCallback listener) {
		readerCallback = listener;
	}

	@Override
	public final void bindNovel(String novelName, String novelAuthor) {
		super.bindNovel(novelName, novelAuthor);
		// Without a shelf record there is no saved position, so nothing is loaded and no catalog
		// is requested.
		if (this.chapterRecord == null) {
			return;
		}
		boolean bForceLoadCatalog = true;
		this.currentChapter = this.chapterRecord.getReadingInfo();
		if (this.currentChapter != null && (!TextUtils.isEmpty(this.currentChapter.contentKey) || !TextUtils.isEmpty(this.currentChapter.offlineFilePath))) {
			bForceLoadCatalog = false;
			// open the saved position without waiting for the catalog
			loadChapter(this.currentChapter, this.currentChapter.pageOffset, false);
		}
		else if (this.currentChapter != null) {
			// The saved position has neither a key nor a file. The code looks it up in the store
			// by chapter name, or falls back to chapter 0 when there is no name.
			ChapterItem item = null;
			if (!TextUtils.isEmpty(this.currentChapter.chapterName)) {
				item = this.bookInfo.findChapterByName(novelName, novelAuthor, this.currentChapter.chapterName);
			    new StringBuilder("openReader novelName:").append(novelName).append(", mCurrentItemInfo.mChapterName:").append(this.currentChapter.chapterName);

			}
			else {
				item = this.bookInfo.getChapter(novelName, novelAuthor, 0);
			    new StringBuilder("openReader novelName:").append(novelName).append(", mCurrentItemInfo.Index:0");
			}
			// Only a chapter with a content key or an offline file can be loaded; otherwise the
			// code must wait for the catalog.
			if (item != null && (!TextUtils.isEmpty(item.contentKey) || !TextUtils.isEmpty(item.offlineFilePath))) {
				bForceLoadCatalog = false;
				this.currentChapter = item;
				loadChapter(this.currentChapter, this.currentChapter.pageOffset, false);
			}
		}
		// This is the same request DelayedCatalogLoad makes. It is skipped once sequential is set,
		// because a catalog has already arrived or setNovel has run.
		if (bForceLoadCatalog && !sequential) {
			new StringBuilder("openReader novelName:").append(novelName).append(", needloadCatalog.");
			this.bookInfo.requestChapter(novelName, novelAuthor, false, 1);
		}
	}

	/**
	 * Starts loading the current chapter and returns true, or returns false when there is none. In
	 * sequential mode a missing chapter becomes chapter 0. A chapter without a key or file is
	 * re-resolved by name, or as chapter 0 when it has no name, and a failed lookup leaves it null
	 * and the result false. Outside sequential mode currentChapter is used as is.
	 */
	private boolean tryLoadCurrent() {
		if (sequential) {
			if (currentChapter == null) {
				if (!TextUtils.isEmpty(novelName) && !TextUtils.isEmpty(novelAuthor)) {
					currentChapter = bookInfo.getChapter(novelName, novelAuthor, 0);
				}
			}
			else if (TextUtils.isEmpty(currentChapter.contentKey) && TextUtils.isEmpty(currentChapter.offlineFilePath)) {
				if (!TextUtils.isEmpty(currentChapter.chapterName)) {
					currentChapter = this.bookInfo.findChapterByName(novelName, novelAuthor, currentChapter.chapterName);
				}
				else {
					currentChapter = bookInfo.getChapter(novelName, novelAuthor, 0);
				}
			}
		}
		if (currentChapter != null) {
			loadChapter(currentChapter, currentChapter.pageOffset, false);
			return true;
		}
		return false;
	}

	@Override
	public final void reset() {
		super.reset();
		// On top of the base reset, this drops the jump marker, the queued but unstarted chapter
		// tasks and the catalog titles.
		pendingIndex = -1;
		chapterLoader.clearWaiting();
		catalog = null;
	}

	/**
	 * Does nothing without a book id, chapter id and item. A preload skips the cache and is queued
	 * behind other work; any other load runs through executeNow.
	 */
	void loadChapter(ChapterItem item, int offset, boolean preload) {
		if (TextUtils.isEmpty(this.novelName) || TextUtils.isEmpty(this.novelAuthor) || item == null) {
			return;
		}
		// A key-only item borrows the offline file path and byte range from the stored entry with
		// the same key, so the task can read the chapter locally.
		if (StringUtils.isEmpty(item.offlineFilePath) && !StringUtils.isEmpty(item.contentKey)) {
			ChapterItem findItem = this.bookInfo.getChapterByKey(this.novelName, this.novelAuthor, item.contentKey);
			if (findItem != null && !StringUtils.isEmpty(findItem.offlineFilePath)) {
				item.offlineFilePath = findItem.offlineFilePath;
				item.indexStart = findItem.indexStart;
				item.indexEnd = findItem.indexEnd;
			}
		}
		new StringBuilder("loadChapter, novelName:").append(item.chapterName).append(", novelinfo_name:").append(this.novelName);
		ChapterTask task = new ChapterTask(this.novelName,
												this.novelAuthor,
												item
												);
		// The page offset travels on the task as chapterIndex.
		task.skipCache = preload;
		task.chapterIndex = offset;
		// Posting to the main handler means the queue calls happen on that thread, whatever thread
		// called loadChapter.
		this.mainHandler.post(new ChapterPostTask(this, preload, task));
	}

	@Override
	public final void release() {
		// Nothing is preloaded until a current chapter exists.
		if (this.currentChapter == null) {
			return;
		}
		// Removing and then posting keeps a single pending neighbour preload and restarts its 1 s
		// delay on each call.
		BackgroundExecutor.removeWork(preloadNeighborsTask);
		BackgroundExecutor.postWorkDelayed(preloadNeighborsTask, 1000);
		// The read-ahead is skipped only when a pending jump target lies screenToPrefetch/2+1 to
		// screenToPrefetch+1 chapters ahead. With page style 3, screenToPrefetch is 2 and the
		// window is 2 to 3. With current chapter 5 and pendingIndex -1 the distance is -6, so the
		// 2.5 s read-ahead is scheduled.
		int screenToPrefetch = ReaderConfig.getInstance().getPageStyle() - 1;
		int jumpToTarget = this.pendingIndex - this.currentChapter.itemIndex;
		if (jumpToTarget < (screenToPrefetch / 2 + 1) || jumpToTarget > (screenToPrefetch + 1)) {
			BackgroundExecutor.removeWork(preloadAheadTask);
			BackgroundExecutor.postWorkDelayed(preloadAheadTask, 2500);
		}
	}

	@Override
	public final boolean setPosition(int position, int offset) {
		boolean shown = false;
		// In sequential mode position is a catalog index, and an unknown position returns false
		// without touching currentChapter. Outside that mode currentChapter is reused.
		if (sequential) {
			ChapterItem item = bookInfo.getChapter(novelName, novelAuthor, position);
			if (item == null) {
				return false;
			}
			currentChapter = item;
		}
		// Cached pages are reported at once and the method returns true. Otherwise an async load
		// starts, false is returned, and the pages arrive later in onTaskResult.
		if (hasChapterContent(currentChapter)) {
			if (readerCallback != null) {
				List list = (List) chapterMap.get(chapterKey(currentChapter));
				int pageIndex = findChapterIndex(list, offset);
				readerCallback.onChapterResult(0, novelName, novelAuthor, currentChapter, list, pageIndex, false);
			}
			shown = true;
		}
		else {
			loadChapter(currentChapter, offset, false);
		}
		return shown;
	}

	/**
	 * Binds straight to a shelf record and the store, and registers this reader as the store's
	 * status listener. pageOffset is used as the chapter position. Setting loaded and sequential
	 * marks the book as open with a known catalog, so no catalog request follows.
	 */
	public final void setNovel(String novelName, String novelAuthor, int pageOffset) {
		new StringBuilder("onUpgradeFinish, novelName:").append(novelName).append(", novelAuthor:").append(novelAuthor);
		this.novelName = novelName;
		this.novelAuthor = novelAuthor;
		this.chapterRecord = com.MelvaLor.novel.cache2.NovelManager.getInstance().findNovelByName(novelName, novelAuthor);
		this.bookInfo = this.novelManager.getBookStore();
		this.bookInfo.statusListener = this;
		this.currentChapter = this.bookInfo.getChapter(novelName, novelAuthor, pageOffset);
		loaded = true;
		sequential = true;
	}

	@Override
	public final boolean hasPrevious() {
		// Moves to itemIndex + 1 at page 0 and returns whether that chapter was shown from cache.
		return currentChapter != null ? setPosition(currentChapter.itemIndex + 1, 0) : false;
	}

	@Override
	public final boolean hasNext() {
		// Moves to itemIndex - 1 with page offset -1 and returns whether that chapter was shown
		// from cache.
		return currentChapter != null ? setPosition(currentChapter.itemIndex - 1, -1) : false;
	}

	@Override
	public final void nextPage() {
		if (currentChapter != null) {
			// Dropping the cached pages forces setPosition to reload the chapter at its saved
			// pageOffset.
			chapterMap.remove(chapterKey(currentChapter));
			setPosition(currentChapter.itemIndex, currentChapter.pageOffset);
		}
		else {
			// With no chapter yet, loaded is cleared and the load is retried from scratch. The
			// catalog is requested again while none has arrived.
			loaded = false;
			tryLoadCurrent();
		}
		if (!sequential) {
			bookInfo.requestChapter(novelName, novelAuthor, false, 1);
		}
	}

	@Override
	public final void previousPage() {
		// The store is given the current chapter before a request with 4, unlike the catalog
		// requests, which pass 1.
		bookInfo.currentChapter = currentChapter;
		bookInfo.requestChapter(novelName, novelAuthor, false, 4);
	}

	@Override
	public final void goToChapter(int offset) {
		// Clearing every cached chapter forces the current one to be reloaded and repaged at
		// offset.
		chapterMap.clear();
		if (currentChapter != null) {
			setPosition(currentChapter.itemIndex, offset);
		}
	}

	@Override
	public final ChapterItem getChapter(int position) {
		return bookInfo.getChapter(this.novelName, this.novelAuthor, position);
	}

	@Override
	public final ChapterItem getCurrentChapter() {
		// Before a catalog arrives, the stored entry matching the current chapter is preferred
		// over the in-memory item.
		if (!sequential) {
			ChapterItem chapterItem = findChapter(novelName, novelAuthor, currentChapter);
			if (chapterItem != null) {
				return chapterItem;
			}
		}
		return currentChapter;
	}

	@Override
	public final void onChapterChanged(ChapterItem item, boolean forceLoad) {
		// Without a forced item, the current chapter is shown again from page 0, or a first load
		// is attempted. A forced item replaces the current chapter and all cached pages are
		// cleared.
		if (!forceLoad || item == null) {
			if (currentChapter != null) {
				setPosition(currentChapter.itemIndex, 0);
			}
			else {
				tryLoadCurrent();
			}
		}
		else {
			currentChapter = item;
			goToChapter(0);
		}
	}

	@Override
	public final void onTaskResult(int result, String novelName, String novelAuthor, ChapterItem source, int offset, boolean preload, byte[] bytes) {
		// Results for a book that is no longer bound are dropped.
		if (!(this.novelName.equals(novelName) && this.novelAuthor.equals(novelAuthor))) {
			return;
		}
		List list = null;
		new StringBuilder("onChapterReceived, offset:").append(offset).append(", bOpenFinish:").append(loaded);
		// The first result decides whether the book opened. A source counts if it has a content
		// key or an offline file, or if it has no chapter name. Until a catalog arrives, a catalog
		// request is posted 50 ms later either way.
		if (!loaded) {
			if (source != null && (!TextUtils.isEmpty(source.contentKey) || TextUtils.isEmpty(source.chapterName) || !TextUtils.isEmpty(source.offlineFilePath))) {
				loaded = true;
			}
			else {
				loaded = false;
			}
			if (!sequential) {
				this.mainHandler.postDelayed(new DelayedCatalogLoad(this), 50);
			}
		}
		if (!loaded) {
			return;
		}
		boolean pageChanged = false;
		boolean jumping = false;
		// Chapters are compared by catalog index. With current chapter 10, source 12 is a jump: it
		// is stored in pendingIndex and not paged. Source 11 sets pageChanged, and source 10 is
		// the current chapter itself.
		if (currentChapter == null || source == null) {
			jumping = false;
		}
		else if (Math.abs(currentChapter.itemIndex - source.itemIndex) > 1) {
			pendingIndex = source.itemIndex;
			jumping = true;
		}
		else if (currentChapter.itemIndex != source.itemIndex) {
			pageChanged = true;
		}
		// Preload results are added to the store for any result except 1.
		if (preload && result != 1) {
			bookInfo.addChapter(novelName, novelAuthor, source);
		}
		if (!jumping) {
			try {
				String str;
				// Missing or empty bytes give an empty string. Result 2 then pages the placeholder
				// title, while result 0 with no text, or any other result, leaves list null.
				if (bytes == null || bytes.length <= 0) {
					str = "";
				}
				else {
					str = TextLayout.normalizeLineBreaks(new String(bytes));
				}
				char[] chars = str.toCharArray();
				if (result == 0 && !TextUtils.isEmpty(str)) {
					list = TextLayout.paginate(source.chapterName, chars);
				}
				else if (result == 2) {
					list = TextLayout.paginate(source.chapterName, placeholderTitle.toCharArray());
				}
			}
			catch (OutOfMemoryError error) {
				// Running out of memory while paging is counted in stats and leaves list null, so
				// nothing is cached and the callback gets null pages.
				StatsModel.addCustomStats("ksb_oom");
			}
			if (list != null) {
				chapterMap.put(chapterKey(source), list);
			}
			if (readerCallback != null) {
				int pageIndex = findChapterIndex(list, offset);
				readerCallback.onChapterResult(result, novelName, novelAuthor, source, list, pageIndex, pageChanged);
			}
		}
		else if (this.chapterRecord != null && !this.chapterRecord.verifyLocalFile()) {
			if (this.readerCallback != null) {
				readerCallback.onChapterReady(source);
			}
		}
		// Preloads are rescheduled only for a result about the current chapter itself, only once
		// the catalog is known, and never for result 1.
		if (!pageChanged && !jumping && sequential && result != 1) {
			release();
		}
	}

	@Override
	public final void onChaptersLoaded(int result, String novelName, String novelAuthor, List chapters) {
		int itemCount = 0;
		// The titles are stored before the book check below.
		this.catalog = chapters;
		if (this.catalog != null) {
			itemCount = this.catalog.size();
		}
		new StringBuilder("onCatalogReceived, novelName:").append(novelName).append(", itemCount:").append(itemCount);
		if (!(this.novelName.equals(novelName) && this.novelAuthor.equals(novelAuthor))) {
			return;
		}
		int currentIndex = -1;
		int targetIndex = -1;
		// Any catalog for the bound book makes the reader sequential, so later positions resolve
		// through the store.
		sequential = true;
		// If the book is already open, the current chapter is looked up again in the new catalog.
		// Its new index is adopted when found, the chapter is stored and preloads are rescheduled.
		// currentIndex and targetIndex stay -1 when unknown.
		if (loaded) {
			if (currentChapter != null) {
				currentIndex = currentChapter.itemIndex;
				ChapterItem newItem = findChapter(novelName, novelAuthor, currentChapter);
				if (newItem != null) {
					targetIndex = newItem.itemIndex;
				}
				if (targetIndex >= 0) {
					currentChapter.itemIndex = targetIndex;
				}
				bookInfo.addChapter(novelName, novelAuthor, currentChapter);
				this.release();
			}
		}
		else {
			// The catalog arrived before the first chapter. An empty catalog is reported with null
			// pages and the given result. Otherwise the current chapter is loaded, or result 0
			// with null pages is reported when nothing can be loaded.
			loaded = true;
			String str = TAG;
			if (itemCount == 0) {
				if (readerCallback != null) {
					readerCallback.onChapterResult(result, novelName, novelAuthor, currentChapter, null, 0, false);
				}
			}
			else if (!tryLoadCurrent() && readerCallback != null) {
				readerCallback.onChapterResult(0, novelName, novelAuthor, currentChapter, null, 0, false);
			}
		}
		// Progress reports the catalog size, the old index and the new index. For example, it
		// reports 120, 5, 7 when the chapter moved from 5 to 7, and 0, -1, -1 for an empty first
		// catalog.
		if (readerCallback != null) {
			readerCallback.onPageProgress(itemCount, currentIndex, targetIndex);
		}
	}

	@Override
	public final void setPageOffset(int position) {
		// Outside sequential mode the call is ignored; an unknown position keeps the current
		// chapter.
		if (sequential) {
			ChapterItem lastItem = bookInfo.getChapter(novelName, novelAuthor, position);
			if (lastItem != null) {
				this.currentChapter = lastItem;
				release();
			}
		}
	}

	@Override
	public final String getChapterTitle(int position) {
		// Titles come from the catalog first, then from the current chapter if it sits at
		// position, then from the store. Negative or unknown positions give an empty string.
		if (position < 0) {
			return "";
		}
		if (catalog != null && position < catalog.size()) {
			return (String)catalog.get(position);
		}
		if (currentChapter != null && currentChapter.itemIndex == position) {
			return currentChapter.chapterName;
		}
		ChapterItem item = bookInfo.getChapter(novelName, novelAuthor, position);
		return item != null ? item.chapterName : "";
	}

	@Override
	public final int getPageCount() {
		// Returns -1 with no chapter, 0 when its pages are cached, 1 when its offline file exists
		// and 2 when it does not. An exception from File, such as a null path, leaves -1.
		int count = -1;
		if (currentChapter != null) {
			if (hasChapterContent(currentChapter)){
				count = 0;
			}else{
				try {
					File file = new File(this.currentChapter.offlineFilePath);
					if (file.exists()) {
						count = 1;
					}else{
						count = 2;
					}
				}
				catch (Exception e) {
				}
			}
		}
		return count;
	}

	/**
	 * Resolves the reader's current chapter against stored data: first by content key, then by a
	 * chapter_id row in the table named by NovelUtils.encodeKey, then by name. Returns null if a
	 * name is empty or nothing matches.
	 */
	private ChapterItem findChapter(String novelName, String novelAuthor, ChapterItem currentChapter) {
		ChapterItem item = null;
		if (!StringUtils.isEmpty(novelName) && !StringUtils.isEmpty(novelAuthor) && currentChapter != null) {
			item = this.bookInfo.getChapterByKey(novelName, novelAuthor, this.currentChapter.contentKey);
			if (item == null) {
				String id = this.currentChapter.chapterId;
				if (!TextUtils.isEmpty(novelName) && !TextUtils.isEmpty(novelAuthor)) {
					String table = NovelUtils.encodeKey(novelName, novelAuthor);
					if (!StringUtils.isEmpty(table) && !StringUtils.isEmpty(id)) {
						// sqlEscapeString quotes the id, so it goes into the where clause as a
						// literal.
						item = CatalogStore.getChapter(table, "chapter_id = " + DatabaseUtils.sqlEscapeString(id));
					}
				}
			}
			if (item == null) {
				item = this.bookInfo.findChapterByName(novelName, novelAuthor, this.currentChapter.chapterName);
			}
		}
		return item;
	}


}
