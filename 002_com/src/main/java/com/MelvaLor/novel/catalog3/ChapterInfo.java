/*
 * Holds a chapter summary for the reader: its index, title, whether an offline file exists, and
 * lock state, copied from a catalog item.
 */
package com.MelvaLor.novel.catalog3;

import android.text.TextUtils;

import com.MelvaLor.novel.catalog.ChapterItem;

public final class ChapterInfo {
	public int chapterIndex = -1;
	public String title = "";
	public boolean hasContent = false;
	public boolean locked = false;
	
	public ChapterInfo() {
	}
	
	/**
	 * A null chapter leaves the defaults: index -1, an empty title, and both flags false.
	 */
	public ChapterInfo(ChapterItem chapter) {
		if (chapter != null) {
			this.chapterIndex = chapter.itemIndex;
			this.title = chapter.chapterName;
			// True only when offlineFilePath is neither null nor empty.
			this.hasContent = !TextUtils.isEmpty(chapter.offlineFilePath);
			this.locked = chapter.locked;
		}
	}
}
