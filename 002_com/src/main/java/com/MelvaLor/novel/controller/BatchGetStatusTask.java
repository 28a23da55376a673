package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.views.NovelRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * shell.novelBatchGetStatus: args[1] is a JSON array of {name, author}; the page (callback
 * args[0]) gets each book back with its shelf and download status.
 */
final class BatchGetStatusTask implements Runnable {
    final NovelShellHandler handler;
    final NovelRequest request;

    BatchGetStatusTask(NovelShellHandler handler, NovelRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void run() {
        NovelShellHandler.postJsResult(handler, request, statusOf(request, false));
    }

    /**
     * offline false gives getBookStatus for each book, true getOfflineState. Bad input gives
     * {"status":0,"items":[]}.
     */
    static String statusOf(NovelRequest request, boolean offline) {
        JSONObject answer = new JSONObject();
        JSONArray items = new JSONArray();
        int status = 0;
        try {
            if (request.args != null && request.args.length >= 2) {
                JSONArray books = new JSONArray(request.args[1]);
                for (int i = 0; i < books.length(); i++) {
                    JSONObject book = books.getJSONObject(i);
                    String name = book.optString("name");
                    String author = book.optString("author");
                    JSONObject item = new JSONObject();
                    item.put("name", name);
                    item.put("author", author);
                    if (offline) {
                        item.put("offline", NovelShellHandler.getOfflineState(name, author));
                    } else {
                        item.put("status", NovelShellHandler.getBookStatus(name, author));
                    }
                    items.put(item);
                }
                status = 1;
            }
            answer.put("status", status);
            answer.put("items", items);
        } catch (JSONException e) {
            return "{\"status\":0,\"items\":[]}";
        }
        return answer.toString();
    }
}
