/*
 * Manages the chapter picker for one book, kept in book, bookId, bookUrl, chapterList and
 * currentChapter. Message 3 carrying a BookMessage records the book and pushes window 261. When
 * that window's BookmarkView refreshes (action 20001), a cached list for the same book is shown at
 * once; otherwise a ChapterFetchTask starts on a new thread. onItemLoaded, which setup registers
 * as the data model's item listener, swaps in a loaded list and shows it. Action 20003 applies a
 * chosen chapter, resets reading progress and asks for a page load through message 4.
 */
package com.MelvaLor.novel.controller;

import android.text.TextUtils;

import com.MelvaLor.novel.model.book.CatalogInfo;
import com.MelvaLor.novel.book.UrlContentMatcher;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.reader.AddChapterTask;
import com.MelvaLor.novel.reader.ChapterFetchTask;
import com.MelvaLor.novel.reader.NovelManager;
import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.reader.OnItemLoadedListener;

import java.util.Iterator;
import java.util.List;

public final class DownloadController extends AbstractNovelController implements OnItemLoadedListener {
	private BookmarkView view;
	/**
	 * Starts empty. On refresh its cid is compared with book.bookUrl to tell whether the cached
	 * chapters belong to the current book.
	 */
	private CatalogInfo chapterList = new CatalogInfo();
	private ChapterItem book = null;
	private String bookId;
	private String bookUrl;
	/**
	 * Chapter last picked in this window; null means book.baseUrl is highlighted instead.
	 */
	private UrlContentMatcher currentChapter = null;
	
	public DownloadController(ControllerHost vc) {
		super(vc);
	}

	@Override
	public void setup() {
		NovelManager dataModel = controller.getDataModel();
		if (dataModel != null) {
			// Runs from the base constructor, before chapterList is initialised; it touches only
			// the host's data model.
			dataModel.itemListener = this;
		}
	}

	@Override
	public void onMessage(NovelMessage novelMessage) {
		if (novelMessage instanceof NovelMessage) {
			int what = novelMessage.getWhat();
			switch (what) {
			case 3:
				if (novelMessage instanceof BookMessage) {
					BookMessage brm = (BookMessage) novelMessage;
					bookId = brm.title;
					bookUrl = brm.url;
					book = brm.book;
					// Cleared so the next refresh highlights the new book's baseUrl, not a chapter
					// picked for an earlier book.
					currentChapter = null;
					pushWindow(261);
				}
				break;
			}
		}
	}

	@Override
	public void onAction(int id, MessageCallback view) {
		switch (id) {
		// refresh
		case 20001:
			// The view is kept for onItemLoaded, which writes chapters and status into it.
			if (view instanceof BookmarkView) {
				this.view = (BookmarkView) view;
				if (this.view != null && book != null) {
					// different book
					if (TextUtils.isEmpty(chapterList.cid)
							|| TextUtils.isEmpty(book.bookUrl)
							|| !chapterList.cid.equals(book.bookUrl)) {
						// A fetch needs id, url and book all set; with a data model but an empty
						// id, onChapterLoaded(null) is called instead. Status 1360 is set and the
						// cached list is not shown.
						String id1 = bookId;
						String url = bookUrl;
						if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url) && book != null) {
							NovelManager dataModel = controller.getDataModel();
							if (dataModel != null) {
								if (!TextUtils.isEmpty(id1) && !TextUtils.isEmpty(url) && book != null) {
									// Runs on a new thread, so onAction returns before any
									// chapters arrive.
									new Thread(new ChapterFetchTask(dataModel, id1, url, book)).start();
								} else {
									dataModel.onChapterLoaded(null);
								}
							}
						}
						this.view.setStatus(1360);
						break;
					}
					// Same book: the cached chapters are shown with the picked chapter, or else
					// with one built from book.baseUrl, followed by status 1361.
					String highlight = book.baseUrl;
					if (currentChapter != null) {
						this.view.setChapters(chapterList.chapters, currentChapter);
					} else {
						UrlContentMatcher current = new UrlContentMatcher();
						current.baseUrl = highlight;
						this.view.setChapters(chapterList.chapters, current);
					}
					this.view.setStatus(1361);
				}
			}
			break;
		case 20002:
			popWindow(261);
			// Window 261 is popped and then released at once.
			releaseWindow(261);
			break;
		case 20003:
			if (view instanceof BookmarkView) {
				// Example: book.baseUrl is a and cu.baseUrl is b. Progress, page and index go to 0
				// and the content key to empty, an AddChapterTask is posted, baseUrl becomes b and
				// a page load is requested. Picking a again, or a chapter with an empty baseUrl,
				// changes nothing.
				UrlContentMatcher cu = ((BookmarkView) view).getChapter();
				if (book != null && cu != null) {
					String baseUrl = book.baseUrl;
					// chapter changed
					if (!TextUtils.isEmpty(cu.baseUrl)
							&& !cu.baseUrl.equals(baseUrl)) {
						// reset progress
						book.contentKey = "";
						book.progress = 0;
						book.pageIndex = 0;
						book.indexStart = 0;
						NovelService service = controller.getBookStore();
						String id1 = bookId;
						String url = bookUrl;
						if (!TextUtils.isEmpty(id1) && !TextUtils.isEmpty(url) && book != null) {
							service.ensureWorkerThread();
							// The task is posted to the book store's work handler, with
							// ensureWorkerThread called first.
							service.workHandler.post(new AddChapterTask(service, id1, url, book));
						}
						book.baseUrl = cu.baseUrl;
						currentChapter = cu;
						// request page load
						BookMessage cm = new BookMessage(2, bookId, bookUrl);						
						cm.flags = book.flags;
						// Message 4 carries a BookMessage with code 2 and the book's flags.
						sendMessage(4, cm);
					}
				}
			}
			// Popped whether or not the chapter changed, and not released, unlike action 20002.
			popWindow(261);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemLoaded(CatalogInfo items) {
		// The old CatalogInfo is emptied in place even when items is null. In that case
		// chapterList keeps the emptied object, so an empty list is shown.
		String highlight = book.baseUrl;
		
		UrlContentMatcher current = new UrlContentMatcher();
		current.baseUrl = highlight;
		
		// clear the old list before taking the new one
		CatalogInfo previous = chapterList;
		previous.chapters.clear();
		previous.title = "";
		previous.author = "";
		previous.ckey = "";
		previous.cid = "";
		if (null != items && items.chapters != null) {
			chapterList = items;
		}
		
		// If the highlight URL has a content path and no chapter matches its host, the highlight
		// entry is put first. Example: chapters [A, B] with no match become [current, A, B].
		if (!TextUtils.isEmpty(UrlContentMatcher.extractContentPath(highlight))) {
			boolean match = false;
			List chapters = chapterList.chapters;
			if (chapters != null) {
				for (Iterator i = chapters.iterator(); i.hasNext();) {
					UrlContentMatcher chapter = (UrlContentMatcher) i.next();
					if (chapter != null && chapter.matchesHost(highlight)) {
						match = true;
						break;
					}
				}
			}
			if (!match) {
				chapterList.chapters.add(0, current);
			}
		}
		// Writes into the view kept by the last refresh.
		view.setChapters(chapterList.chapters, current);
		view.setStatus(1361);
	}
}
