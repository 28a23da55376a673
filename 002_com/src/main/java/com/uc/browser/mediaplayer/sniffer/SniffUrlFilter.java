package com.uc.browser.mediaplayer.sniffer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The sites whose pages are sniffed for video, as the remote list gives them, and the page urls
 * already handled, so that a page's intercept script is injected once.
 */
public final class SniffUrlFilter {
    private static final Map<String, String> sites = new HashMap<String, String>();
    private static final Set<String> markedUrls = new HashSet<String>();

    private SniffUrlFilter() {
    }

    /** Registers a site of the remote sniff list, with the extra text given after "||" (or null). */
    public static synchronized void add(String host, String extra) {
        sites.put(host, extra);
    }

    public static synchronized void markUrl(String url) {
        markedUrls.add(url);
    }

    public static synchronized boolean isMarked(String url) {
        return markedUrls.contains(url);
    }
}
