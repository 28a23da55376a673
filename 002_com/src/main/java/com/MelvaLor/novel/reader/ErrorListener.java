/*
 * Receives an error code once a book's update has finished.
 */
package com.MelvaLor.novel.reader;

public interface ErrorListener {
	void onNovelUpdateFinish(int errorCode, String novelName, String novelAuthor);
}
