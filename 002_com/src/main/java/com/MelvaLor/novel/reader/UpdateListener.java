/*
 * Callback taking a novel's name, author and a chapter count.
 */
package com.MelvaLor.novel.reader;

public interface UpdateListener {
    void onNovelUpdate(String novelName, String novelAuthor, int chapterCount);
}
