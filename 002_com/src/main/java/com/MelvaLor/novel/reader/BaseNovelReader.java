/*
 * Abstract base for the novel readers. Subclasses supply chapter navigation, paging and titles.
 * This class keeps the bound book, the current chapter and per-chapter lists keyed by chapterKey.
 * bindNovel must run before saveProgress, so that the name and author used for shelf lookups are
 * set. saveProgress stores the page offset in the current chapter and pushes it to the shelf
 * record through NovelManager.
 */
package com.MelvaLor.novel.reader;

import android.text.TextUtils;

import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.layout.NovelChapter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

import java.util.HashMap;
import java.util.List;

/**
 * Shared reader state: current novel name and author, the chapter being read, and a map from
 * chapter key to a list.
 */
public abstract class BaseNovelReader extends BaseNovelService implements ChapterListener, TaskCallback {
	protected String novelName;
	protected String novelAuthor;
	protected boolean loaded = false;
	protected BookshelfEntry chapterRecord;
	protected ChapterItem currentChapter;
	protected NovelService bookInfo;
	protected NovelCallback listener;
	/**
	 * Only when this is true does saveProgress move currentChapter to the chapter at the given
	 * index.
	 */
	protected boolean sequential = false;
	/**
	 * Keys are chapterKey strings. Values are lists that hasChapterContent treats as loaded when
	 * non-empty, and whose entries findChapterIndex reads as NovelChapter.
	 */
	protected HashMap chapterMap = new HashMap();
	protected String placeholderTitle = "";

	public BaseNovelReader(DataProvider provider) {
		super(provider);
		bookInfo = provider.getBookStore();
		ResourceManager.getInstance().refresh();
		placeholderTitle = ResourceStrings.getString(1947);
	}

	public abstract void goToChapter(int chapterIndex);

	public abstract boolean setPosition(int chapterIndex, int pageIndex);

	public void setListener(NovelCallback listener) {
		this.listener = listener;
	}

	public abstract void release();

	public abstract ChapterItem getChapter(int chapterIndex);

	public abstract boolean hasPrevious();

	public abstract boolean hasNext();

	public abstract int getPageCount();

	public abstract void nextPage();

	public abstract void previousPage();

	/**
	 * Binds the reader to a book: it stores the name and author, looks up the shelf record, clears loaded and
	 * sequential, and registers as the book store's status listener.
	 */
	public void bindNovel(String novelName, String novelAuthor) {
		this.novelName = novelName;
		this.novelAuthor = novelAuthor;

		chapterRecord = NovelManager.getInstance().findNovelByName(novelName, novelAuthor);
		this.loaded = false;
		this.sequential = false;
		bookInfo.statusListener = this;
	}

	/**
	 * Clears the book, chapter state and chapter map. The listener, the sequential flag, bookInfo
	 * and placeholderTitle are left as they are.
	 */
	public void reset() {
		this.novelName = "";
		this.novelAuthor = "";
		this.loaded = false;
		this.chapterRecord = null;
		this.currentChapter = null;
		this.chapterMap.clear();
	}

	/**
	 * Does nothing until currentChapter is set. In sequential mode, a non-negative index that
	 * differs from the current item switches to getChapter(index), but only if that returns
	 * non-null. The offset is then stored on the chosen chapter.
	 */
	public final void saveProgress(int chapterIndex, int pageOffset) {
		if (currentChapter != null) {
			if (chapterIndex >= 0 && this.sequential) {
				if (currentChapter.itemIndex != chapterIndex) {
					ChapterItem chapter = getChapter(chapterIndex);
					if (chapter != null) {
						currentChapter = chapter;
					}
				}
			}

			currentChapter.pageOffset = pageOffset;
			// The record is looked up again by name and author instead of reusing chapterRecord.
			// If no record is found, the save is skipped.
			BookshelfEntry novelRecord = NovelManager.getInstance().findNovelByName(novelName, novelAuthor);
			if (novelRecord != null) {
				novelRecord.updateReadingInfo(currentChapter);
				NovelManager.getInstance().updateNovel(novelRecord);
			}
		}
	}

	public ChapterItem getCurrentChapter() {
		return currentChapter;
	}

	public abstract void setPageOffset(int pageOffset);

	public abstract String getChapterTitle(int chapterIndex);

	protected final boolean hasChapterContent(ChapterItem chapter) {
		if (chapter == null) {
			return false;
		} else {
			List chapters = (List) this.chapterMap.get(chapterKey(chapter));
			return chapters != null && chapters.size() > 0;
		}
	}

	/**
	 * Uses the content key when it is non-empty, and otherwise the item index as text. For
	 * example, a chapter with an empty key and itemIndex 7 maps to "7".
	 */
	protected static String chapterKey(ChapterItem chapter) {
		String key = "";
		if (chapter != null) {
			key = chapter.contentKey;
			if (TextUtils.isEmpty(key)) {
				key = "" + chapter.itemIndex;
			}
		}

		return key;
	}

	/**
	 * Returns the list position whose [startOffset, endOffset) range holds the given value. A
	 * negative value selects the last entry. A null or empty list, or no match, gives 0. Example:
	 * with entries covering 0–500 and 500–900, the value 500 returns 1.
	 */
	protected static int findChapterIndex(List chapters, int chapterIndex) {
		int index = 0;
		if (chapters != null && chapters.size() > 0) {
			if (chapterIndex < 0) {
				index = chapters.size() - 1;
			} else {
				for (int i = 0; i < chapters.size(); i++) {
					NovelChapter chapter = (NovelChapter) chapters.get(i);
					if (chapter != null
							&& chapterIndex >= chapter.startOffset
							&& chapterIndex < chapter.endOffset) {
						index = i;
						break;
					}
				}
			}			
		}

		return index;
	}
}
