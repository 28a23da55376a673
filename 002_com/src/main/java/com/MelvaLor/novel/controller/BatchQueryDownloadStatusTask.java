package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.views.NovelRequest;

/**
 * shell.novelBatchQueryDownloadStatus: like BatchGetStatusTask, with each book's offline state.
 */
final class BatchQueryDownloadStatusTask implements Runnable {
    final NovelShellHandler handler;
    final NovelRequest request;

    BatchQueryDownloadStatusTask(NovelShellHandler handler, NovelRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void run() {
        NovelShellHandler.postJsResult(handler, request, BatchGetStatusTask.statusOf(request, true));
    }
}
