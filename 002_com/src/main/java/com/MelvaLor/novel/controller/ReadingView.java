/*
 * View contract for the reading screen: the controller sets book, page, range, mode and
 * brightness, shows dialogs, messages and chapter panels, reads page and count back, and signals
 * reset, clear, show and hide.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.layout.ReaderSettings;
import com.uc.browser.brightness.BrightnessData;

import java.util.List;

/**
 * Reading
 */
public interface ReadingView extends MessageCallback {
	void reset();
	void showDialog(String msg, ReaderSettings st);
	void setBook(ChapterItem book);
	void setBrightness(BrightnessData bd);
	void showMessage(String msg);
	void setPage(int p);
	void showPanel(int type, ChapterItem book, List chapters,  int range, boolean hint);
	void setRange(int current, int cap, int range);
	int getPage();
	int getCount();
	void setMode(int mode);
	boolean isEnabled(int iface);
	void clear();
	void onShow();
	void onHide();
}
