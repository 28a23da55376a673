package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.views.NovelRequest;

/**
 * shell.novelGetStatus: answers the page (callback args[0]) with the shelf and download status of
 * the book args[1] by args[2].
 */
final class GetStatusTask implements Runnable {
    final NovelShellHandler handler;
    final NovelRequest request;

    GetStatusTask(NovelShellHandler handler, NovelRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void run() {
        String status = "0";
        if (request.args != null && request.args.length >= 3) {
            status = NovelShellHandler.getBookStatus(request.args[1], request.args[2]);
        }
        NovelShellHandler.postJsResult(handler, request, status);
    }
}
