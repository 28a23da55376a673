/*
 * Book message with a caller-chosen code and public fields for title, url, page index (default
 * -1), flags and chapter item; DownloadController reads title back as a book id.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.catalog.ChapterItem;

public final class BookMessage extends NovelMessage {
	public String title = null;
	public String url = null;
	public int pageIndex = -1;
	public int flags = 0;
	public ChapterItem book = null;
	
	public BookMessage(int type) {
		super(type);
	}
	
	 public BookMessage(int type, String bookName, String bookUrl) {
		 super(type);
		 title = bookName;
		 url = bookUrl;
	 }
}
