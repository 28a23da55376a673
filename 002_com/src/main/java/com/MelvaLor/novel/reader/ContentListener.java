/*
 * Notified at the start and end of content work for a named book.
 */
package com.MelvaLor.novel.reader;

public interface ContentListener {
	void onContentStart(int type, String novelName, String novelAuthor);
	void onContentEnd(int type, String novelName, String novelAuthor);
}
