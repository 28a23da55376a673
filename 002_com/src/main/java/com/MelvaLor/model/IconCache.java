package com.MelvaLor.model;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Paths of the site icons the core has saved, by page URL and by host, so a page of a known site
 * shows its icon before the core reports one for it.
 */
public class IconCache {
    private static IconCache sInstance;
    private final HashMap<String, String> iconPaths = new HashMap<String, String>();

    public static synchronized IconCache getInstance() {
        if (sInstance == null) {
            sInstance = new IconCache();
        }
        return sInstance;
    }

    private static String hostOf(String url) {
        String host = url != null ? Uri.parse(url).getHost() : null;
        return host != null ? host.toLowerCase() : null;
    }

    public synchronized int getIconSize() {
        return iconPaths.size();
    }

    public synchronized void updateOrAddIcon(String url, String iconPath) {
        if (url == null || url.length() == 0) {
            return;
        }
        iconPaths.put(url, iconPath);
        String host = hostOf(url);
        if (host != null) {
            iconPaths.put(host, iconPath);
        }
    }

    /** Takes every url to path pair of the map. */
    public synchronized void updateAll(HashMap icons) {
        if (icons == null) {
            return;
        }
        Iterator it = icons.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey() != null && entry.getValue() != null) {
                updateOrAddIcon(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }

    /** The icon of the page, else of its site; null when neither is known. */
    public synchronized String getIconPath(String url) {
        if (url == null) {
            return null;
        }
        String path = iconPaths.get(url);
        if (path == null) {
            String host = hostOf(url);
            path = host != null ? iconPaths.get(host) : null;
        }
        return path;
    }
}
