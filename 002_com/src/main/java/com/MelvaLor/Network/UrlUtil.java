package com.MelvaLor.Network;

import java.util.ArrayList;

/**
 * URL helpers of the cache: validity, the key a URL is cached under, and which memory entries
 * go first when room is needed.
 */
final class UrlUtil {
    static boolean isValid(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://");
    }

    /** The URL without its fragment, which never reaches the server. */
    static String toCacheKey(String url) {
        int hash = url.indexOf('#');
        return hash >= 0 ? url.substring(0, hash) : url;
    }

    /** Entries come in least recently used first; those with data are freed in that order. */
    static void addForEviction(ArrayList<CacheEntry> list, CacheEntry entry) {
        if (entry != null && entry.data != null) {
            list.add(entry);
        }
    }
}
