package com.MelvaLor.webkit;

import android.graphics.Bitmap;

import com.MelvaLor.Public.Interface.IWebHistoryItem;

/**
 * Stand-in for the native web engine's history entry (the libWebCore_UC renderer is not rebuilt
 * here): the URL, original URL, title and icon of one visited page, and the data the browser
 * keeps with it.
 */
public class WebHistoryItem implements IWebHistoryItem {
    private static int nextId = 1;
    private final int id;
    private String url;
    private String originalUrl;
    private String title;
    private Bitmap favicon;
    private Object customData;

    public WebHistoryItem(String url, String title) {
        synchronized (WebHistoryItem.class) {
            id = nextId++;
        }
        this.url = url;
        this.originalUrl = url;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getFavicon() {
        return favicon;
    }

    void setFavicon(Bitmap favicon) {
        this.favicon = favicon;
    }

    public Object getCustomData() {
        return customData;
    }

    public void setCustomData(Object data) {
        customData = data;
    }
}
