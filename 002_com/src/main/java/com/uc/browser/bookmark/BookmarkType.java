package com.uc.browser.bookmark;

/** The kinds of entries a bookmark file holds, numbered from 1. */
public final class BookmarkType {
	public static final int FOLDER = 1;
	public static final int BOOKMARK = 2;
	public static final int HISTORY = 3;
	public static final int SEPARATOR = 4;
	public static final int TOOLBAR = 5;
	public static final int OTHER = 6;
	public static final int UNKNOWN = 7;

	private BookmarkType() {
	}

	/** Every kind, in the order of their numbers. */
	public static int[] values() {
		return new int[] { FOLDER, BOOKMARK, HISTORY, SEPARATOR, TOOLBAR, OTHER, UNKNOWN };
	}
}
