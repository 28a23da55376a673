package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.views.NovelRequest;
import com.uc.browser.webwindow.WebWindow;

/**
 * The novel web window as NovelShellHandler drives it: the page it shows, its history, the book
 * states it marks and the JS it runs.
 */
public interface NovelWindow extends WindowEvent {
    /**
     * Returns true when a load started (force, or another URL than the current one).
     */
    boolean openUrl(String url, boolean force);

    void setPageType(int webType, String title);

    void updateBookState(int state, String name, String author);

    void updateBookshelf(boolean hasNew);

    String getCurrentUrl();

    Object getHostWindow();

    NovelRequest getRequest();

    boolean isPageReady();

    void destroyWebView();

    /**
     * Steps back to the latest history entry whose URL contains url.
     */
    boolean goBackTo(String url);

    boolean goBack();

    WebWindow getWebWindow();

    void evaluateJs(String js, String url);
}
