/*
 * View contract for chapters: it receives a state, a chapter list with its book and chapters id,
 * refreshes on request and exposes a ReaderView.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.catalog.ChapterItem;

import java.util.List;

/**
 * MVC view layer for chapter
 */
public interface ChapterCallback extends MessageCallback {
	void setState(int state);
	void showChapters(List chapterList, ChapterItem book, long chaptersId);
	ReaderView getChapterView();
	
	void refresh();
}
