package com.uc.browser.mediaplayer.sniffer;

/**
 * One video found on a page by the sniffer: a row of the sniffed video list.
 */
public class SniffItem {
    public String title;
    public String description;
    /** The address opened or played when the row is chosen. */
    public String url;
    public String iconUrl;
    /** "qvod" rows show no source icon. */
    public String sourceType;
    /** "play", "download" or anything else to open url as a page. */
    public String action;
    /** 1 marks the item that is playing. */
    public int playStatus;
}
