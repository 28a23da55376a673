/*
 * Callback receiving an error code and the size of a batch update result.
 */
package com.MelvaLor.novel.reader;

public interface ChapterCountListener {
    void onChapterCount(int i, int i2);
}
