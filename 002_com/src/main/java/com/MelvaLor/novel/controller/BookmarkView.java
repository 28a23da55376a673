/*
 * View contract for a chapter list: it is given the chapters, the one to highlight and a status
 * code, and reports back the chosen chapter.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.book.UrlContentMatcher;

import java.util.List;

/**
 * handle notifications of controller
 */
public interface BookmarkView extends MessageCallback {
	void setChapters(List chapters, UrlContentMatcher current);
	void setStatus(int status);
	UrlContentMatcher getChapter();
}
