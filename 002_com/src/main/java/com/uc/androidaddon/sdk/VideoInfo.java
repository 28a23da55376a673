package com.uc.androidaddon.sdk;

/**
 * A video the video addon keeps: what it is, its pages and where the user is in it.
 */
public class VideoInfo {
    public int videoId;
    public String title;
    public String actors;
    public String channel;
    public String directors;
    public String genres;
    public String imageUrl;
    public String pageUrl;
    public String nextPageUrl;
    public String lastUpdateTime;
    public int lastIndex;
    public int lastPlayIndex;
    public int status;
    public int total;
    public int type;
    public int year;
}
