package com.MelvaLor.novel.book;

/**
 * Plain holder for a book's display data. The fields are public with no checks, so the strings
 * default to null and lastUpdate to zero.
 */
public final class NovelRecord {
	public String bookUrl;
	public String coverUrl;
	public String title;
	public String author;
	public String summary;
	public long lastUpdate;
}
