/*
 * Calls chapterListener's onContentStart with the error code and names. postContentStart posts it
 * to mainHandler, and it does nothing if no listener is set when it runs.
 */
package com.MelvaLor.novel.reader;

final class StatusNotifyTask implements Runnable {
    final NovelService service;
    final int errorCode;
    final String novelAuthor;
    final String novelName;

    StatusNotifyTask(NovelService novelService, int i, String novelName, String novelAuthor) {
        this.service = novelService;
        this.errorCode = i;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
    }

    @Override
    public final void run() {
        if (this.service.chapterListener != null) {
            this.service.chapterListener.onContentStart(this.errorCode, this.novelName, this.novelAuthor);
        }
    }
}
