package com.MelvaLor.novel.controller;

/**
 * A window that shows a web page, given its URL by ReaderController (the feedback page for the
 * open chapter).
 */
public interface NovelWebUrlListener extends MessageCallback {
    void loadUrl(String url);
}
