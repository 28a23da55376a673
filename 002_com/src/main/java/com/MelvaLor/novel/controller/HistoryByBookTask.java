package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.views.NovelRequest;

/**
 * shell.novelHistoryByBook: answers the page (callback args[0]) with the book args[1] by args[2]
 * and its reading record, as JSON.
 */
final class HistoryByBookTask implements Runnable {
    final NovelShellHandler handler;
    final NovelRequest request;

    HistoryByBookTask(NovelShellHandler handler, NovelRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void run() {
        String result = "{}";
        if (request.args != null && request.args.length >= 3) {
            result = NovelShellHandler.getBookJson(request.args[1], request.args[2]);
        }
        NovelShellHandler.postJsResult(handler, request, result);
    }
}
