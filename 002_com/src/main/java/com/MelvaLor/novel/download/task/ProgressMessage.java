/*
 * The payload of a what == 1 handler message: one chapter download's name, author, status code and
 * percent.
 */
package com.MelvaLor.novel.download.task;

public final class ProgressMessage {
    public String novelName;
    public String novelAuthor;
    public int resultCode;
    public float progress;
    final ChapterDownloadHelper helper;

    public ProgressMessage(ChapterDownloadHelper owner) {
        this.helper = owner;
        progress = 0;
        resultCode = 0;
    }
}
