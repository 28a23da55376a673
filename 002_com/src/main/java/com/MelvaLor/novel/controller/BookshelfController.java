/*
 * Drives the bookshelf page: onAction maps numbered view actions onto the shared NovelManager
 * singleton, the book store and the download manager. Action 100 imports books once from the
 * data_novel_ex table, or from the legacy NovelLibrary loader when that table is empty. It then
 * shows the sorted shelf and posts a StatsReporter that reads the books list. needsRefresh gates
 * that reload; a load clears it, and onShelfChanged and actions 1006 and 1014 set it again.
 * onChapterCount reports update results to the view saved by actions 1009 and 1016.
 */
package com.MelvaLor.novel.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.cache2.OfflineStore;
import com.MelvaLor.novel.cache2.NovelLibrary;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.cache2.ShelfLoadedNotifier;
import com.MelvaLor.novel.cache2.ShelfObserver;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.book.NovelRecord;
import com.MelvaLor.novel.bookshelf.StringPair;
import com.MelvaLor.novel.cache.NovelFiles;
import com.MelvaLor.novel.reader.ChapterCountListener;
import com.MelvaLor.novel.reader.ClearCatalogTask;
import com.MelvaLor.novel.reader.ImportCatalogTask;
import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.reader.UpdateService;
import com.MelvaLor.novel.download.task.DownloadManager;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.browser.BrowserApp;
import com.uc.browser.UcParamManager;
import com.uc.browser.config.ConfigChecker;
import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.ucweb.data.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书架控制器，负责管理书籍列表、导入、刷新、搜索等操作。
 */
public class BookshelfController extends AbstractNovelController implements ShelfObserver, ChapterCountListener {

	/** 书架数据列表 */
	List books = new ArrayList();
	/** 视图引用 */
	private BookListView view;
	/** 标记是否需要刷新列表 */
	private boolean needsRefresh = true;
	/** 统计上报用的Handler */
	private Handler handler = null;
	/** 统计上报任务 */
	private Runnable statsTask = new StatsReporter(this);

	public BookshelfController(ControllerHost host) {
		super(host);
	}

	@Override
	public final void onMessage(NovelMessage message) {
	}

	/** 处理书架页面的各类用户操作指令。 */
	@Override
	public final void onAction(int actionId, MessageCallback context) {
		switch (actionId) {
		case 100:
			// Skipped unless needsRefresh is set, so repeated opens without a shelf change do no
			// work; the flag is cleared at the end of this branch even when context is not a
			// BookListView.
			if (needsRefresh) {
				if (context instanceof BookListView) {
					// 首次进入书架时，从旧版数据表导入书籍
					if (!SettingFlags.getFlag("novel_import_flag_99")) {
						// The import flag is set only inside this null check, so when getDataModel
						// returns null the import is tried again on a later open.
						com.MelvaLor.novel.reader.NovelManager novelController = controller.getDataModel();
						if (novelController != null) {
							NovelManager novelManager = NovelManager.getInstance();
							NovelLibrary importer = new NovelLibrary();
							List importedBooks = new ArrayList();
							DataManager store = DataManager.getInstance();
							int rowCount = store.getRowCount("data_novel_ex");
							for (int index = 0; index < rowCount; index++) {
								int rowId = store.getRowId("data_novel_ex", index);
								if (-1 != rowId) {
									BookshelfEntry entry = new BookshelfEntry();
									String name = store.getString("data_novel_ex", "book_name", rowId, "");
									entry.setName(name);
									String author = store.getString("data_novel_ex", "author", rowId, "");
									entry.setAuthor(author);
									entry.setCoverUrl(store.getString("data_novel_ex", "cover_image_url", rowId, ""));
									entry.type = store.getInt("data_novel_ex", "offline_sataus", rowId, -1);
									entry.setBookUrl(store.getString("data_novel_ex", "offline_download_url", rowId, ""));
									entry.setSource(store.getString("data_novel_ex", "download_source", rowId, ""));
									// The summary field holds a downloaded file path here; the
									// fallback branch below treats the summary of legacy entries
									// the same way.
									entry.setSummary(store.getString("data_novel_ex", "offliine_file_downloaded_full_path", rowId, ""));
									entry.isTop = store.getInt("data_novel_ex", "is_show_new", rowId, -1) == 1;
									entry.lastReadTime = NovelUtils.parseLongOrDefault(store.getString("data_novel_ex", "latest_update_time", rowId, ""));
									entry.addTime = NovelUtils.parseLongOrDefault(store.getString("data_novel_ex", "last_opt_time", rowId, ""));
									entry.setBackground(store.getString("data_novel_ex", "default_bg_color", rowId, ""));
									entry.status = store.getInt("data_novel_ex", "update_status", rowId, 0);
									// unreadCount receives the is_old_data column; ReaderTask
									// loads the catalog of an entry whose unreadCount is 1 through
									// LoadItemsTask.
									entry.unreadCount = store.getInt("data_novel_ex", "is_old_data", rowId, 0);
									entry.setLastChapter(store.getString("data_novel_ex", "offline_size", rowId, ""));
									// Child 0 of the row is the catalog node; its child of
									// catalog_item_type 1 becomes the entry's reading info, and
									// type 2 becomes a latest-chapter record for catalog import.
									int catalogId = store.getChildId("data_novel_ex", 0, rowId);
									if (-1 != catalogId) {
										int readingRow = store.findChild("data_novel_ex", catalogId, "catalog_item_type", 1);
										if (-1 != readingRow) {
											entry.setReadingInfo(NovelLibrary.loadChapter(readingRow));
										}
										int catalogRow = store.findChild("data_novel_ex", catalogId, "catalog_item_type", 2);
										if (-1 != catalogRow) {
											NovelRecord record = NovelLibrary.buildLatestChapter(name, author,
													NovelLibrary.loadChapter(catalogRow));
											// A null record is dropped; the collected records
											// become NovelManager's pendingCatalogs after the
											// loop.
											if (record != null) {
												importer.novels.add(record);
											}
										}
									}
									importedBooks.add(entry);
								}
							}
							if (!importedBooks.isEmpty()) {
								novelManager.getItems().addAll(importedBooks);
							} else {
								// Legacy entries whose summary path exists on disk become type 3
								// with unreadCount 1; the rest become type 1, and their reading
								// info, if any, gets status -1.
								List legacyBooks = new NovelLibrary().loadNovels();
								for (BookshelfEntry entry : (List<BookshelfEntry>) legacyBooks) {
									String offlinePath = entry.getSummary();
									if (new File(offlinePath).exists()) {
										entry.type = 3;
										entry.unreadCount = 1;
										continue;
									}
									entry.type = 1;
									if (entry.getReadingInfo() != null) {
										entry.getReadingInfo().status = -1;
									}
								}
								novelManager.getItems().addAll(legacyBooks);
							}
							novelManager.pendingCatalogs = importer.novels;
							if (novelManager.getItems().size() > 0) {
								novelManager.mainHandler.post(new ShelfLoadedNotifier(novelManager));
							}
							List pendingCatalogs = NovelManager.getInstance().pendingCatalogs;
							NovelService novelService = novelController.novelManager.getBookStore();
							// Catalog import runs on the book store's worker thread;
							// ensureWorkerThread is called before workHandler is used, the same
							// order as in action 1008.
							if (novelService != null && pendingCatalogs != null && pendingCatalogs.size() > 0) {
								novelService.ensureWorkerThread();
								novelService.workHandler.post(new ImportCatalogTask(novelService, pendingCatalogs));
							}
							SettingFlags.setFlag("novel_import_flag_99", true);
						}
					}
					String bannerWord = UcParamManager.getParamString("bookshelf_banner_word_01");
					String bannerText = "0".equals(bannerWord) ? "" : bannerWord;
					((BookListView) context).showText(bannerText);
					// The sorted shelf replaces books before statsTask is posted, since
					// StatsReporter counts this list when it runs.
					books = NovelManager.getInstance().getSortedShelf();
					((BookListView) context).showList(books);
					// The handler is created once on the main looper and reused; every load posts
					// the same statsTask again, so stats are recorded per shelf load.
					if (handler == null) {
						handler = new NamedHandler(BookshelfController.class.getSimpleName(), Looper.getMainLooper());
					}
					handler.post(statsTask);
				}
				NovelSettings.getInstance();
				NovelSettings.setHasNewInBs(false);
				needsRefresh = false;
				NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_BOOKSHELF_OPENED));
			}
			break;
		case 200:
			popWindow(256);
			break;
		case 1001:
			String hotSearchUrl2 = UcParamManager.getParamString("book_hotsearch_01");
			ResourceManager.getInstance().reset();
			openPage(hotSearchUrl2, ResourceStrings.getString(165), 0);
			break;
		case 1002:
			InitMessage initMessage = new InitMessage();
			initMessage.type = "0";
			initMessage.state = 256;
			sendMessage(2, initMessage);
			break;
		case 1006:
			// needsRefresh is set first so the shelf reloads on its next open whether or not a
			// book is actually opened.
			needsRefresh = true;
			if (context instanceof BookListView) {
				StringPair pair = ((BookListView) context).getResults();
				// Both name and author must be non-empty; first is the name and second the author
				// throughout this branch.
				if (pair != null && !StringUtils.isEmpty(pair.first) && !StringUtils.isEmpty(pair.second)) {
					// With catalog priority the book goes out as an OpenNovelTask of type 256,
					// which ReaderTask copies into readMode; otherwise a BookMessage of type 0
					// with pageIndex 256 is sent with two stats events.
					int book = NovelSettings.getInstance().isCatalogPriority() ?
							256 :
									0;
					if (book == 256) {
						OpenNovelTask openNovelTask = new OpenNovelTask(pair.first, pair.second);
						openNovelTask.type = 256;
						sendMessage(8, openNovelTask);
					} else {
						BookMessage bookMessage = new BookMessage(book, pair.first, pair.second);
						bookMessage.pageIndex = 256;
						sendMessage(4, bookMessage);
						StatsModel.addCustomStats("ksb_r_2");
						StatsModel.addCustomStats("ksb_b_1");
					}
					BookshelfEntry bookshelfItem = NovelManager.getInstance().findNovelByName(pair.first, pair.second);
					// Opening a book clears its isTop mark, and the entry is passed to addNovel
					// again.
					if (bookshelfItem != null && bookshelfItem.isTop) {
						bookshelfItem.isTop = false;
						NovelManager.getInstance().addNovel(bookshelfItem);
					}
				}
			}
			break;
		case 1007:
			// Deletes one book: its tasks leave both download stores, its folder is deleted
			// asynchronously, and the entry leaves both shelf lists. Its offline task is removed,
			// then both dirty flags are set and a save is scheduled.
			if (context instanceof BookListView) {
				StringPair disclaimerPair = ((BookListView) context)
						.getResults();
				if (disclaimerPair != null) {
					com.MelvaLor.novel.reader.NovelManager novelController = controller.getDataModel();
					if (novelController != null) {
						String name = disclaimerPair.first;
						String author = disclaimerPair.second;
						DownloadManager downloadManager = novelController.novelManager.getDownloadManager();
						if (downloadManager != null) {
							downloadManager.primaryStore.remove(name, author);
							downloadManager.secondaryStore.remove(name, author);
						}
						NovelManager novelManager = NovelManager.getInstance();
						// Files and shelf data are touched only when name or author is non-empty;
						// the catalog refresh request at the end runs either way.
						if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(author)) {
							NovelFiles.deleteFileAsync(NovelFiles.novelDir(name, author));
							BookshelfEntry entry = novelManager.findNovelByKey(NovelUtils.encodeKey(name, author));
							synchronized (novelManager) {
								novelManager.unshelvedList.remove(entry);
								novelManager.getItems().remove(entry);
							}
							OfflineStore.removeOfflineTask(name, author);
							novelManager.shelfDirty = true;
							novelManager.backupDirty = true;
							// When the last book goes, the backup is written immediately and
							// backupDirty cleared before the save is scheduled.
							if (novelManager.getItems().size() == 0 && novelManager.backupStorage != null) {
								novelManager.backupStorage.saveUnlocalized("novelbackup", "novelinfo_backup", novelManager);
								novelManager.backupDirty = false;
							}
							novelManager.scheduleSave();
						}
						NovelService novelService = novelController.novelManager.getBookStore();
						if (novelService != null) {
							novelService.requestCatalogRefresh(name, author);
						}
					}
				}
			}

			break;
		case 1008: {
			// Clears the whole shelf: both download stores stop, offline data of shelved and
			// unshelved books is deleted, the backup is written at once if storage exists, and
			// catalogs are cleared on the worker thread.
			com.MelvaLor.novel.reader.NovelManager novelController = controller.getDataModel();
			if (novelController != null) {
				DownloadManager nativeManager = novelController.novelManager.getDownloadManager();
				if (nativeManager != null) {
					nativeManager.primaryStore.stopAll();
					nativeManager.secondaryStore.stopAll();
				}

				NovelManager novelManager1 = NovelManager
						.getInstance();
				novelManager1.shelfDirty = true;
				novelManager1.backupDirty = true;
				novelManager1.deleteOfflineNovels(novelManager1.getItems());
				novelManager1.deleteOfflineNovels(novelManager1.unshelvedList);
				if (novelManager1.backupStorage != null) {
					novelManager1.backupStorage.saveUnlocalized("novelbackup", "novelinfo_backup", novelManager1);
					novelManager1.backupDirty = false;
				}

				novelManager1.scheduleSave();
				NovelService dataStore = novelController.novelManager.getBookStore();
				if (dataStore != null) {
					dataStore.ensureWorkerThread();
					dataStore.workHandler.post(new ClearCatalogTask(dataStore));
				}
			}

			this.books = NovelManager.getInstance().getSortedShelf();
			if (context != null && context instanceof BookListView) {
				((BookListView) context).showList(books);
			}
			break;
		}
		// Both actions keep a BookListView context as view, where onChapterCount later reports;
		// 1016 forces the update check, while 1009 runs it only when the data is stale.
		case 1009:
		case 1016:
			if (context != null) {
				if (context instanceof BookListView) {
					this.view = (BookListView) context;
					// With books on the shelf, page state 1 is shown only if a check started; an
					// empty or null list shows state 0 without checking.
					if (this.books != null && this.books.size() != 0) {
						boolean refreshed;
						if (actionId == 1016) {
							refreshed = this.refreshIfStale(true);
						} else {
							refreshed = this.refreshIfStale(false);
						}
						if (refreshed && this.view != null) {
							view.onPageChanged(1, -1);
						}
						break;
					}
					view.onPageChanged(0, -1);
				}
				break;
			}
			// A null context runs the staleness check with no view to update; a context of another
			// type does nothing.
			this.refreshIfStale(false);
			break;
		case 1010:
			String disclaimerUrl = UcParamManager.getParamString("bookshelf_disclaimer_01");
			ResourceManager.getInstance().reset();
			openPage(disclaimerUrl, ResourceStrings.getString(159), 3);
			break;
		case 1011:
			String bookBannerParam = UcParamManager.getParamString(
					"bookshelf_banner_url_01");
			if (!StringUtils.isEmpty(bookBannerParam) && !StringUtils.isEqual(bookBannerParam, "0")) {
				this.openPage(bookBannerParam, "", 3);
			}
			break;
		case 1014:
			// After the catalog refresh and window release, needsRefresh makes the next action 100
			// reload the shelf.
			com.MelvaLor.novel.reader.NovelManager novelController = controller.getDataModel();
			if (novelController != null) {
				novelController.refreshCatalog();
			}
			this.releaseWindow(257);
			this.needsRefresh = true;
			break;
		case 1017:
			NovelManager novelManager = NovelManager.getInstance();
			// Removing any pending saveTask before posting it keeps only one copy queued; the
			// backup task follows only when backups are enabled.
			novelManager.workHandler.removeCallbacks(novelManager.saveTask);
			novelManager.workHandler.post(novelManager.saveTask);
			if (NovelManager.isBackupEnabled()) {
				novelManager.workHandler.post(novelManager.backupTask);
			}
			break;
		case 1018:
			NovelManager.getInstance();
			NovelManager.prepare();
			break;
		default:
			break;
		}
	}

	/** 检查是否需要刷新书架数据，超过30分钟或强制刷新时触发批量更新。 */
	private boolean refreshIfStale(boolean force) {
		// lastActiveTime is in seconds and set by onChapterCount; last active at 10000 with now
		// 11900 gives 1900, over 1800, so a batch update starts. True is returned even with no
		// UpdateService.
		boolean b = false;
		if (System.currentTimeMillis() / 1000L - NovelController.lastActiveTime > 1800L || force) {
			UpdateService taskManager = controller.getUpdateService();
			if (taskManager != null) {
				taskManager.startBatchUpdate();
			}

			b = true;
		}

		return b;
	}

	/**
	 * Wraps a page request in a PageMessage of kind 2, sent as message 3 with auto search off; the
	 * URL goes in searchWord and the page type in count.
	 */
	private void openPage(String searchWord, String title, int pageType) {
		PageMessage pageMessage = new PageMessage(2);
		pageMessage.searchWord = searchWord;
		pageMessage.autoSearch = false;
		pageMessage.text = title;
		pageMessage.count = pageType;
		sendMessage(3, pageMessage);
	}

	/** 章节检查回调，根据更新结果刷新书架列表或弹出通知。 */
	@Override
	public final void onChapterCount(int i, int newChapters) {
		String tag = TAG;
		new StringBuilder("onCheckUpdateFinish, errorCode:").append(i).append(",updateCount:")
				.append(newChapters);
		// The finish time is stored in seconds for refreshIfStale. A nonzero error code shows page
		// state 404, zero new chapters state 3, and otherwise the shelf is reloaded and shown with
		// state 2 and the count.
		NovelController.lastActiveTime = System.currentTimeMillis() / 1000L;
		if (i != 0) {
			if (this.view != null) {
				this.view.onPageChanged(404, 0);
			}
		} else if (newChapters == 0) {
			if (this.view != null) {
				this.view.onPageChanged(3, 0);
			}
		} else {
			this.books = NovelManager.getInstance().getSortedShelf();
			if (this.view != null) {
				this.view.showList(this.books);
				this.view.onPageChanged(2, newChapters);
			}
		}

		// Without a view, the count is clamped at 0 and a plain update notice goes out only with
		// new chapters and launcher_bookicon 0. A positive launcher_bookicon with config 17846
		// passing sends the count to the app as message 1264 keyed by 17846.
		if (this.view == null) {
			if (newChapters < 0) {
				newChapters = 0;
			}

			int bookIcon = UcParamManager.getParamInt("launcher_bookicon");
			if (newChapters > 0 && bookIcon == 0) {
				NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_NOVEL_UPDATED));
			}

			if (bookIcon > 0 && ConfigChecker.check(17846, 1)) {
				HashMap params = new HashMap();
				params.put(Integer.valueOf(17846), Integer.valueOf(newChapters));
				Message message = new Message();
				message.obj = params;
				message.what = 1264;
				BrowserApp.getInstance().sendMessage(message);
			}
		}
	}

	@Override
	public final void onShelfChanged() {
		// Only marks the list stale; the next action 100 reloads it instead of reloading now.
		this.needsRefresh = true;
	}

	@Override
	protected final void setup() {
		NovelManager novelManager = NovelManager.getInstance();
		// The contains check keeps this controller from being registered twice when setup runs
		// again.
		if (this != null && !novelManager.taskObservers.contains(this)) {
			novelManager.taskObservers.add(this);
		}

		UpdateService taskManager = controller.getUpdateService();
		if (taskManager != null) {
			taskManager.progressListener = this;
		}

	}
}
