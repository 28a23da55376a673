/*
 * Single callback through which a finished chapter load returns its status, book, chapter and
 * bytes.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;

public interface TaskCallback {
	void onTaskResult(int type, String novelName, String novelAuthor, ChapterItem chapter, int loadStatus, boolean success, byte[] data);
}
