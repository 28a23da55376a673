package com.MelvaLor.novel.reader;

/**
 * Start and end pair for loading one chapter's content.
 */
public interface ContentListener {
	void onContentStart(int type, String bookId, String chapterId);
	void onContentEnd(int type, String bookId, String chapterId);
}
