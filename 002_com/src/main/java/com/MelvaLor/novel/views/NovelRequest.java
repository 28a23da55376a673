package com.MelvaLor.novel.views;

/**
 * A call that a novel web page makes to the shell ("shell.novelGetStatus" and the like): who
 * called, from which window and page, its arguments and the JS callback that gets the answer
 * (args[0] for the result callbacks).
 */
public final class NovelRequest {
    public String callId;
    public int windowType;
    public String host;
    public String title;
    public String url;
    public String searchType;
    public String[] args;
    public String callbackId;
    public String extra;
    public boolean fromInnerWebView;
    public int windowId;
}
