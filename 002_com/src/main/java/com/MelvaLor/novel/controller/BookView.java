/*
 * View contract for a book page: the controller reads its settings, player, title, url,
 * visibility, loading and night-mode state, and sets labels, text, enabled state and a link.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.catalog3.ChapterParams;

public interface BookView extends MessageCallback {
	ChapterParams getSettings();
	ReaderView getPlayer();
	boolean isVisible();
	boolean isLoading();
	boolean isNightMode();
	boolean containsKey(String key);
	void setLabel(int id, String name, String text);
	void setText(int id, String text);
	void setEnabled(boolean v);
	void setLink(String url, String name, boolean notice);
	String getTitle();
	String getUrl();
}
