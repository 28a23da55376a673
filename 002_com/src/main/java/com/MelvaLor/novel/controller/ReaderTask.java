/*
 * Controls the chapter catalog window of one book at a time. An OpenNovelTask in onMessage sets
 * readMode, name and author and pushes window 260, and every later action reads those fields, so
 * it must come first. Action 10001 attaches the ChapterCallback view, registers this task as
 * catalog listener and requests the catalog. The results return through onDownloadStart and
 * onDownloadEnd into notifyCatalog.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.book.BookshelfEntryBase;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.catalog3.ChapterInfo;
import com.MelvaLor.novel.controller.helper.ReadingHistoryHelper;
import com.MelvaLor.novel.reader.BaseNovelReader;
import com.MelvaLor.novel.reader.DownloadListener;
import com.MelvaLor.novel.reader.LoadItemsTask;
import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.util.ui.ViewUtils;

import java.util.List;

public final class ReaderTask extends AbstractNovelController implements DownloadListener {
	/** 阅读模式标识 */
	private int readMode;
	/** 当前书籍名称 */
	private String novelName;
	/** 当前书籍作者 */
	private String novelAuthor;
	/** 目录/章节视图引用 */
	private ChapterCallback reader;

	public ReaderTask(ControllerHost host) {
		super(host);
	}

	/** 处理阅读器命令，如打开章节、查询目录缓存和读取设置。 */
	@Override
	public final Object handleCommand(int messageWhat, Object arg2) {
		// Case 36 returns 2 when the store has no chapters under the name-and-author key and 1
		// otherwise; case 38 is true only in mode 256. Cases that don't return, including 36
		// without a store, give null.
		int result = 1;
		switch (messageWhat) {
			case 16: {
				if (arg2 instanceof ChapterInfo) {
					// Outside modes 256 and 257, window 260 is popped before the chapter opens.
					if (this.readMode != 257 && this.readMode != 256) {
						this.popWindow(260);
					}
					ChapterInfo chapterInfo = (ChapterInfo) arg2;
					// flags carries the chapter index and pageIndex the read mode; in modes 256
					// and 257 the chapter itself is also fetched from the book store and attached.
					BookMessage bookMessage = new BookMessage(1, this.novelName, this.novelAuthor);
					bookMessage.flags = chapterInfo.chapterIndex;
					bookMessage.pageIndex = this.readMode;
					if (this.readMode == 257 || this.readMode == 256) {
						bookMessage.book = this.controller.getBookStore().getChapter(this.novelName,
								this.novelAuthor, bookMessage.flags);
					}
					this.sendMessage(4, bookMessage);
				}
			}
			break;
			case 36: {
				if (this.controller.getBookStore() != null) {
					NovelService novelService = this.controller.getBookStore();
					String name = this.novelName;
					String author = this.novelAuthor;
					return !novelService.dataStore.hasChapters(NovelUtils.encodeKey(name, author)) ? 2 : result;
				}
			}
			break;
			case 38: {
				return this.readMode != 256 ? false : result != 0;
			}
			case 274: {
				NovelSettings.getInstance();
				return NovelSettings.isSysStatusbar();
			}
			default: {
			}
		}

		return null;
	}

	/** 处理目录页的各类操作，如关闭、加载目录和返回。 */
	@Override
	public final void onAction(int actionId, MessageCallback context) {
		switch (actionId) {
			case 1007: {
				// In mode 257 closing hands the shelf entry back as a BookshelfTask, resets
				// reading history and releases window 260; in every mode the catalog listener is
				// cleared so later results stop reaching this task.
				if (this.readMode == 257) {
					BookshelfEntry novelItem = NovelManager.getInstance().findNovelByName(this.novelName, this.novelAuthor);
					if (novelItem != null) {
						BookshelfTask bookshelfTask = new BookshelfTask(1);
						bookshelfTask.book = novelItem;
						sendMessage(3, bookshelfTask);
					}
					ReadingHistoryHelper.update(this.novelName, this.novelAuthor, 0);
					releaseWindow(260);
				}
				NovelService novelService = controller.getBookStore();
				if (novelService != null) {
					novelService.catalogListener = null;
				}
			}
			break;
			case 10001: {
				// The view receives readMode before setup registers this task as catalog listener,
				// so the reply to the request below reaches notifyCatalog.
				if (context instanceof ChapterCallback) {
					this.reader = ((ChapterCallback) context);
					this.reader.setState(this.readMode);
				}

				this.setup();
				NovelService novelService = controller.getBookStore();
				if (novelService != null) {
					BookshelfEntryBase bookshelfItem = NovelManager.getInstance().findNovelByName(this.novelName, this.novelAuthor);
					// An entry with unreadCount 1 has its catalog loaded on a new thread by
					// LoadItemsTask instead of requestChapter.
					if (bookshelfItem != null && bookshelfItem.unreadCount == 1) {
						String name = this.novelName;
						String author = this.novelAuthor;
						String tag = NovelService.TAG;
						new StringBuilder("loadOldV1CatalogAsync, novelName:").append(name).append(", novelAuthor:")
								.append(author);
						new Thread(new LoadItemsTask(novelService, name, author)).start();
					} else {
						novelService.requestChapter(this.novelName, this.novelAuthor, false, 2);
					}
				}

				// this.reader must be set by now, since its chapter view goes into the message;
				// bookId takes the name and bookName the author.
				ReaderMessage novelReaderItem = new ReaderMessage();
				novelReaderItem.flags = 260;
				novelReaderItem.bookId = this.novelName;
				novelReaderItem.bookName = this.novelAuthor;
				novelReaderItem.settings = this.reader.getChapterView();
				this.sendMessage(5, novelReaderItem);
			}
			break;
			case 10003: {
				// Swaps in the view and requests the catalog again with true and 3, without
				// rerunning setup.
				if (context instanceof ChapterCallback) {
					this.reader = ((ChapterCallback) context);
					NovelService novelService = controller.getBookStore();
					if (novelService != null) {
						novelService.requestChapter(this.novelName, this.novelAuthor, true, 3);
					}

				}
			}
			break;
			case 10004: {
				// Mode 256 hides its own view, and other modes pop window 260.
				if (this.readMode == 256) {
					this.hideView();
				} else {
					this.popWindow(260);
				}
			}
			break;

		}
	}

	/** 处理阅读器相关消息，加载书籍并应用横竖屏方向设置。 */
	@Override
	public final void onMessage(NovelMessage message) {
		if (message instanceof OpenNovelTask) {
			switch (message.getWhat()) {
				case 0: {
					// Only kind 0 is handled; the fields are overwritten each time, so the task
					// follows the last opened book.
					this.readMode = ((OpenNovelTask) message).type;
					this.novelName = ((OpenNovelTask) message).novelName;
					this.novelAuthor = ((OpenNovelTask) message).novelAuthor;
					// In mode 256 the saved orientation is applied except for a saved 0 while in
					// landscape or a saved 1 while not in landscape; for example, a saved 1 in
					// landscape is applied.
					boolean reverseLandscape = true;
					if (this.readMode == 256) {
						int curOrientation = NovelSettings.getInstance().getOrientation();
						boolean isLandscape = ViewUtils.orientationType() == 2;
						if (isLandscape) {
							reverseLandscape = curOrientation != 0;
						} else if (curOrientation == 1) {
							reverseLandscape = false;
						}

						if (reverseLandscape && this.getDeviceManager() != null) {
							this.getDeviceManager().setScreenOrientation(curOrientation);
						}
					}

					// Pushed in every mode, after the fields are set.
					this.pushWindow(260);
				}
				break;
			}
		}
	}

	@Override
	protected final void setup() {
		// Called from action 10001; action 1007 clears the listener again.
		NovelService novelService = this.controller.getBookStore();
		if (novelService != null) {
			novelService.catalogListener = this;
		}

	}

	@Override
	public final void onDownloadStart(int errorCode, String novelName, String novelAuthor, List chapters, long totalContent) {
		notifyCatalog(errorCode, novelName, novelAuthor, chapters, totalContent);
	}

	@Override
	public final void onDownloadEnd(int errorCode, String novelName, String novelAuthor, List chapters, long totalContent) {
		notifyCatalog(errorCode, novelName, novelAuthor, chapters, totalContent);
	}

	/** 目录加载结果回调，刷新当前书籍的目录视图。 */
	private void notifyCatalog(int errorCode, String novelName, String novelAuthor, List chapters, long totalContent) {
		// Results for another book, or with a null name or author, are ignored; this.reader must
		// be set by action 10001 or 10003 before a matching result arrives.
		if (novelAuthor != null && novelName != null && novelName.equals(this.novelName) &&
				novelAuthor.equals(this.novelAuthor)) {
			// An error only refreshes the view.
			if (errorCode != 0) {
				this.reader.refresh();
			} else {
				// The current chapter comes from the reader picked by the entry's unreadCount,
				// falling back to the entry's saved reading info; a book not on the shelf is shown
				// with no current chapter.
				ChapterItem chapterItem = null;
				BookshelfEntry bookshelfItem = NovelManager.getInstance().findNovelByName(this.novelName, this.novelAuthor);
				if (bookshelfItem != null) {
					BaseNovelReader baseNovelReader = this.controller.getReader(bookshelfItem.unreadCount);
					if (baseNovelReader != null) {
						chapterItem = baseNovelReader.getCurrentChapter();
					}

					if (chapterItem == null) {
						chapterItem = bookshelfItem.getReadingInfo();
					}
				}

				this.reader.showChapters(chapters, chapterItem, totalContent);
			}
		}
	}

}
