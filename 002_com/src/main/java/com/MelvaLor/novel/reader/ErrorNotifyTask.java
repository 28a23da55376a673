package com.MelvaLor.novel.reader;

/**
 * 将结果转发给章节监听器
 */
final class ErrorNotifyTask implements Runnable {
    final NovelService owner;
    final int code;
    final String key;
    final String detail;

    ErrorNotifyTask(NovelService paramNovelService, int paramInt1, String paramString1, String paramString2) {
        this.owner = paramNovelService;
        this.code = paramInt1;
        this.key = paramString1;
        this.detail = paramString2;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, not when it is built; if none is set then, the
        // result is dropped.
        if (this.owner.chapterListener != null) {
            this.owner.chapterListener.onContentEnd(this.code, this.key, this.detail);
        }
    }
}
