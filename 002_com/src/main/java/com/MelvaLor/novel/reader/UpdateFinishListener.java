/*
 * UpdateService notifies this with the stored chapter count after each novel update.
 */
package com.MelvaLor.novel.reader;

public interface UpdateFinishListener {
    void onNovelUpdated(String novelName, String novelAuthor, int chapterCount);
}
