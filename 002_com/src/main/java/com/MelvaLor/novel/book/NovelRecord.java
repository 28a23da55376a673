package com.MelvaLor.novel.book;

/**
 * A book's latest-chapter record (a row of the catalog update table), as CatalogManager fills it:
 * coverUrl holds the chapter id, bookUrl the chapter name, summary the content key and lastUpdate
 * the chapter's update time. The fields are public with no checks.
 */
public final class NovelRecord {
	public String bookUrl;
	public String coverUrl;
	public String title;
	public String author;
	public String summary;
	public long lastUpdate;
}
