/*
 * Reads a book stored in one local file. Each chapter is a byte range read through
 * MappedFileReader, normalised and paged with TextLayout, cached in chapterMap and reported to
 * listener. bindNovel posts OpenOfflineTask after 300 ms to open the file and show the saved
 * chapter. The first result for the bound book starts DownloadTask on its own thread, which loads
 * the catalog into chapterSource. Until chapterSource is set, positioning and titles do nothing.
 */
package com.MelvaLor.novel.reader;

import android.text.TextUtils;

import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.layout.MappedFileReader;
import com.MelvaLor.novel.layout.TextLayout;

import java.io.IOException;
import java.util.List;

public final class OfflineReader extends BaseNovelReader {
	/**
	 * Receives the chapter count whenever a catalog for the bound book arrives.
	 */
	public UpdateListener callback;

	/**
	 * The catalog filled by DownloadTask. It is null until then, and reset clears it.
	 */
	BookCatalog chapterSource;
	/**
	 * The file reader set by OpenOfflineTask and closed in reset. Reads are skipped while it is
	 * null.
	 */
	MappedFileReader decoder;

	public OfflineReader(DataProvider dataProvider) {
		super(dataProvider);
	}

	@Override
	public final void bindNovel(String novelName, String novelAuthor) {
		super.bindNovel(novelName, novelAuthor);
		this.mainHandler.postDelayed(new OpenOfflineTask(this), 300L);
	}

	@Override
	public final void reset() {
		super.reset();
		this.chapterSource = null;
		try {
			if (this.decoder != null) {
				MappedFileReader decoder = this.decoder;
				// The field is nulled so OpenOfflineTask, which opens a file only while decoder is
				// null, creates a new reader next time.
				decoder.buffer.clear();
				decoder.file.close();
				decoder.file = null;
				this.decoder = null;
			}
		}
		catch (IOException e) {
		}
	}

	void startDownload(String novelName, String novelAuthor) {
		// Each call starts a new plain thread.
		new Thread(new DownloadTask(this, novelName, novelAuthor)).start();
	}

	void loadChapterData(ChapterItem entry, int offset) {
		// Nothing is read until the file is open.
		if (this.decoder == null || entry == null) {
			return;
		}
		byte[] data = this.decoder.readBytes(entry.indexStart, entry.indexEnd);
		// The bytes go straight to onTaskResult as result 0 and not as a preload, on the caller's
		// thread, so the normal paging path handles them.
		this.onTaskResult(
							0,
							this.novelName,
							this.novelAuthor,
							entry,
							offset,
							false,
							data);
	}

	@Override
	public final void release() {
		// Prefetch runs on the main handler 1 s later. Each call posts another task without
		// removing earlier ones.
		this.mainHandler.postDelayed(new PrefetchTask(this), 1000);
	}

	@Override
	public final boolean setPosition(int position, int pageOffset) {
		boolean shown = false;
		// Without a catalog nothing is shown and false is returned. With one, currentChapter is
		// replaced, even by null for an unknown position.
		if (this.chapterSource != null) {
			this.currentChapter = this.chapterSource.getChapter(position);
			if (hasChapterContent(this.currentChapter)) {
				if (listener != null) {
					List list = (List) chapterMap.get(chapterKey(this.currentChapter));
					int pageIndex = findChapterIndex(list, pageOffset);
					this.listener.onChapterResult(0, this.novelName, this.novelAuthor, this.currentChapter, list, pageIndex, false);
				}
				shown = true;
			}
			else {
				loadChapterData(this.currentChapter, pageOffset);
			}
		}
		return shown;
	}

	@Override
	public final boolean hasPrevious() {
		return currentChapter != null ? setPosition(currentChapter.itemIndex + 1, 0) : false;
	}

	@Override
	public final boolean hasNext() {
		return currentChapter != null ? setPosition(currentChapter.itemIndex - 1, -1) : false;
	}

	@Override
	public final void nextPage() {
		if (currentChapter != null) {
			chapterMap.remove(chapterKey(currentChapter));
			setPosition(currentChapter.itemIndex, currentChapter.pageOffset);
		}
		else {
			// With no chapter yet, the whole open sequence is posted again.
			bindNovel(novelName, novelAuthor);
		}
	}

	@Override
	public final void previousPage() {
	}

	@Override
	public final void goToChapter(int pageOffset) {
		chapterMap.clear();
		if (currentChapter != null) {
			setPosition(currentChapter.itemIndex, pageOffset);
		}
	}

	@Override
	public final ChapterItem getChapter(int position) {
		return chapterSource != null ? chapterSource.getChapter(position) : null;
	}

	@Override
	public final void setPageOffset(int position) {
		if (chapterSource != null) {
			ChapterItem newItem = chapterSource.getChapter(position);
			if (newItem != null) {
				this.currentChapter = newItem;
				release();
			}
		}
	}

	@Override
	public final String getChapterTitle(int position) {
		if (chapterSource != null) {
			ChapterItem item = chapterSource.getChapter(position);
			return item != null ? item.chapterName : "";
		}
		return "";
	}

	@Override
	public final int getPageCount() {
		return 0;
	}

	@Override
	public final void onChapterChanged(ChapterItem newEntry, boolean loadImmediately) {
	}

	@Override
	public final void onTaskResult(int result, String novelName, String novelAuthor, ChapterItem source, int offset, boolean animate, byte[] data) {
		if (this.novelName.equals(novelName) && this.novelAuthor.equals(novelAuthor)) {
			// The first result for the bound book starts the catalog download.
			if (!loaded) {
				loaded = true;
				startDownload(novelName, novelAuthor);
			}
			char[] chars = null;
			String text = "";
			if (data != null && data.length > 0) {
				text = TextLayout.normalizeLineBreaks(new String(data));
			}
			chars = text.toCharArray();
			boolean pageChanged = false;
			List list = null;
			// Result 0 with text is paged, and result 2 pages the placeholder title; any other
			// result stores a null list.
			if (result == 0 && !TextUtils.isEmpty(text)) {
				list = TextLayout.paginate(source.chapterName, chars);
			} else if (result == 2) {
				list = TextLayout.paginate(source.chapterName, placeholderTitle.toCharArray());
			}
			// The list is cached even when it is null.
			this.chapterMap.put(this.chapterKey(source), list);
			// A result for the current chapter schedules a prefetch. Any other result is reported
			// to the listener with pageChanged set.
			if (source.itemIndex == this.currentChapter.itemIndex) {
				this.release();
			}
			else {
				pageChanged = true;
			}
			if (this.listener != null) {
				int pageIndex = findChapterIndex(list, offset);
				this.listener.onChapterResult(result, novelName, novelAuthor, source, list, pageIndex, pageChanged);
			}
		}
	}

	@Override
	public final void onChaptersLoaded(int result, String novelName, String novelAuthor, List chapters) {
		if (this.novelName.equals(novelName) && this.novelAuthor.equals(novelAuthor)) {
			int itemCount;
			if (chapters != null) {
				itemCount = chapters.size();
			}
			else {
				itemCount = 0;
			}
			// A catalog marks the reader sequential. The current chapter is swapped for the
			// store's entry with the same name when one exists.
			sequential = true;
			if (currentChapter != null) {
				ChapterItem newItem = bookInfo.findChapterByName(novelName, novelAuthor, currentChapter.chapterName);
				if (newItem != null) {
					currentChapter = newItem;
				}
			}
			if (callback != null) {
				callback.onNovelUpdate(novelName, novelAuthor, itemCount);
			}
		}
	}
}
