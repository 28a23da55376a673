package com.MelvaLor.Network;

import android.content.Context;

import com.MelvaLor.device.AppContextHolder;

import java.io.File;

/**
 * Where cached files go and what may be cached: types the page needs (not video or audio), and
 * bodies up to 5 MB. The cache keeps at most 20 MB; cleanup drops the oldest files past that.
 */
final class CachePolicy {
    static final long MAX_ENTRY_SIZE = 5L * 1024 * 1024;
    static final long MAX_TOTAL_SIZE = 20L * 1024 * 1024;
    private static boolean refreshNeeded;

    /** Storage 0 is the app's own cache folder; other types go below it by number. */
    static File getCacheDir(int storageType) {
        Context context = AppContextHolder.appContext;
        File base = context != null ? new File(context.getCacheDir(), "httpcache") : new File("httpcache");
        return storageType == 0 ? base : new File(base, String.valueOf(storageType));
    }

    static boolean isCacheable(String mimeType, long contentLength) {
        if (contentLength > MAX_ENTRY_SIZE) {
            return false;
        }
        return mimeType == null || !(mimeType.startsWith("video/") || mimeType.startsWith("audio/"));
    }

    /** Third parties may read the cache only of the browser's own source (0). */
    static boolean isAllowed(Context context, short sourceId, String who) {
        return context != null && sourceId == 0 && "3rd".equals(who);
    }

    static void prepare() {
        getCacheDir(0).mkdirs();
        refreshNeeded = true;
    }

    /** After start or cleanup, or while saved entries wait for their meta files. */
    static boolean needsRefresh() {
        boolean needed = refreshNeeded || CacheStore.pendingCount() > 0;
        refreshNeeded = false;
        return needed;
    }

    static void cleanup() {
        CacheStore.trimTo(MAX_TOTAL_SIZE);
        refreshNeeded = true;
    }
}
