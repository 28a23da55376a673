/*
 * View contract through which a controller shows a book list, text and page position, and reads
 * back a StringPair of results.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.bookshelf.StringPair;

import java.util.List;

public interface BookListView extends MessageCallback {
	public void showList(List ds);
	public StringPair getResults();
	public void showText(String text);
	public void onPageChanged(int current, int range);
}
