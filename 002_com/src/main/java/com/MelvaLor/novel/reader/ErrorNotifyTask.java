/*
 * Passes a stored code, with the novel name and author, to the service's chapter listener as a
 * content end. The code goes through unchanged, and nothing is sent if no chapter listener is set.
 */
package com.MelvaLor.novel.reader;

/**
 * 将结果转发给章节监听器
 */
final class ErrorNotifyTask implements Runnable {
    final NovelService owner;
    final int code;
    final String novelName;
    final String novelAuthor;

    ErrorNotifyTask(NovelService service, int errorCode, String novelName, String novelAuthor) {
        this.owner = service;
        this.code = errorCode;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
    }

    @Override
    public final void run() {
        if (this.owner.chapterListener != null) {
            this.owner.chapterListener.onContentEnd(this.code, this.novelName, this.novelAuthor);
        }
    }
}
