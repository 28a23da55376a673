package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.download.task.DownloadManager;

/**
 * Exposes only the download manager and book store, under the same names as in ControllerHost.
 */
public interface DataProvider {
	DownloadManager getDownloadManager();
	NovelService getBookStore();
}
