package com.MelvaLor.novel.reader;

/**
 * Reports a failure for the given type, book and chapter.
 */
public interface ErrorListener {
	void onError(int type, String bookId, String chapterId);
}
