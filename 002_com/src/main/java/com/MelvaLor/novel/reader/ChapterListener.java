/*
 * Receives a book's loaded chapter list, and notice when the current chapter changes, with a
 * success flag.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;

import java.util.List;

public interface ChapterListener {
	void onChaptersLoaded(int type, String novelName, String novelAuthor, List chapters);
	void onChapterChanged(ChapterItem chapter, boolean success);
}
