/*
 * Reports the start and end of a download for a book, with its chapter list and a byte count.
 */
package com.MelvaLor.novel.reader;

import java.util.List;

public interface DownloadListener {
	void onDownloadStart(int type, String novelName, String novelAuthor, List chapters, long bytes);
	void onDownloadEnd(int type, String novelName, String novelAuthor, List chapters, long bytes);	
}
