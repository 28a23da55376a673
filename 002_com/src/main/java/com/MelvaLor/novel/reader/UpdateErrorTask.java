/*
 * Passes one novel's update error code to updateListener on mainHandler. UpdateService implements
 * that listener to mark the shelf entry and notify its own listeners.
 */
package com.MelvaLor.novel.reader;

final class UpdateErrorTask implements Runnable {
    final NovelService service;
    final int errorCode;
    final String novelName;
    final String novelAuthor;

    UpdateErrorTask(NovelService novelService, int i, String novelName, String novelAuthor) {
        this.service = novelService;
        this.errorCode = i;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
    }

    @Override
    public final void run() {
        if (this.service.updateListener != null) {
            this.service.updateListener.onNovelUpdateFinish(this.errorCode, this.novelName, this.novelAuthor);
        }
    }
}
