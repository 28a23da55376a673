/*
 * Message whose package-private search fields NovelSearchController fills; markLoading rewrites
 * its code to 2 after construction.
 */
package com.MelvaLor.novel.controller;

public final class PageMessage extends NovelMessage {
	boolean autoSearch = false;
	private boolean visited = false;
	String searchType;
	String searchWord;
	public String text = "";
	public int count = 0;
	
	public PageMessage(int type) {
		super(type);
	}

	public final void markLoading() {
		what = 2;
	}
}
