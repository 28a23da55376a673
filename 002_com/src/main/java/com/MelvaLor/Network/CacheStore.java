package com.MelvaLor.Network;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * The index of the cached responses, by URL. Each saved entry has its body file and a ".meta"
 * file beside it with what its headers said, so load can build the index again after a start.
 */
final class CacheStore {
    private static final HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();
    private static final ArrayList<CacheEntry> unwritten = new ArrayList<CacheEntry>();
    private static boolean loaded;

    private static String keyOf(String url, boolean debug) {
        return url;
    }

    static synchronized void put(CacheEntry entry) {
        CacheEntry old = entries.put(entry.url, entry);
        if (old != null && old != entry && old.file != null && !old.file.equals(entry.file)) {
            old.file.delete();
        }
        unwritten.add(entry);
    }

    static synchronized boolean checkReady() {
        return loaded;
    }

    static synchronized CacheEntry getEntry(String url, boolean debug) {
        CacheEntry entry = entries.get(keyOf(url, debug));
        if (entry != null && entry.info != null) {
            entry.info.hitCount++;
            entry.info.lastAccessTime = System.currentTimeMillis();
        }
        return entry;
    }

    static synchronized boolean contains(String url, boolean debug) {
        return entries.containsKey(keyOf(url, debug));
    }

    /** With fresh set, an expired entry doesn't count; with validated set, one without a validator. */
    static synchronized boolean hasEntry(String url, boolean fresh, boolean validated, boolean debug) {
        CacheEntry entry = entries.get(keyOf(url, debug));
        if (entry == null) {
            return false;
        }
        if (fresh && entry.isExpired()) {
            return false;
        }
        return !validated || entry.etag != null || entry.lastModified != null;
    }

    static synchronized void invalidate(String url) {
        CacheEntry entry = entries.remove(url);
        if (entry != null) {
            deleteFiles(entry);
        }
        ResponseCache.removeEntry(url);
    }

    static synchronized void removeEntry(CacheEntry entry) {
        if (entry != null && entry.url != null) {
            invalidate(entry.url);
        }
    }

    static synchronized void updateExpires(String url, String expiresString, long expires) {
        CacheEntry entry = entries.get(url);
        if (entry != null) {
            entry.expiresString = expiresString;
            entry.expires = expires;
            unwritten.add(entry);
        }
    }

    static synchronized int pendingCount() {
        return unwritten.size();
    }

    /** Expired entries that can't be revalidated are of no more use. */
    static synchronized void checkExpired() {
        Iterator<CacheEntry> it = entries.values().iterator();
        while (it.hasNext()) {
            CacheEntry entry = it.next();
            if (entry.isExpired() && entry.etag == null && entry.lastModified == null) {
                it.remove();
                deleteFiles(entry);
            }
        }
        writePending();
    }

    static void trimMemory() {
        ResponseCache.clearCache();
    }

    /** Drops the least recently used entries until the bodies take at most maxBytes. */
    static synchronized void trimTo(long maxBytes) {
        long total = 0;
        ArrayList<CacheEntry> all = new ArrayList<CacheEntry>(entries.values());
        for (CacheEntry entry : all) {
            total += Math.max(entry.contentLength, 0);
        }
        Collections.sort(all, new Comparator<CacheEntry>() {
            @Override
            public int compare(CacheEntry a, CacheEntry b) {
                long ta = a.info != null ? a.info.lastAccessTime : a.createdTime;
                long tb = b.info != null ? b.info.lastAccessTime : b.createdTime;
                return ta < tb ? -1 : ta > tb ? 1 : 0;
            }
        });
        for (CacheEntry entry : all) {
            if (total <= maxBytes) {
                break;
            }
            total -= Math.max(entry.contentLength, 0);
            invalidate(entry.url);
        }
    }

    private static void deleteFiles(CacheEntry entry) {
        unwritten.removeAll(Collections.singleton(entry));
        if (entry.file != null) {
            entry.file.delete();
            new File(entry.file.getPath() + ".meta").delete();
        }
    }

    /** Writes the meta files of the entries saved or changed since the last write. */
    static synchronized void writePending() {
        for (CacheEntry entry : unwritten) {
            if (entry.file == null) {
                continue;
            }
            Properties meta = new Properties();
            set(meta, "url", entry.url);
            set(meta, "mimeType", entry.mimeType);
            set(meta, "contentType", entry.contentType);
            set(meta, "contentEncoding", entry.contentEncoding);
            set(meta, "contentDisposition", entry.contentDisposition);
            set(meta, "location", entry.location);
            set(meta, "expiresString", entry.expiresString);
            set(meta, "lastModified", entry.lastModified);
            set(meta, "etag", entry.etag);
            set(meta, "headers", entry.headers);
            meta.setProperty("expires", String.valueOf(entry.expires));
            meta.setProperty("statusCode", String.valueOf(entry.statusCode));
            meta.setProperty("contentLength", String.valueOf(entry.contentLength));
            meta.setProperty("createdTime", String.valueOf(entry.createdTime));
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(entry.file.getPath() + ".meta");
                meta.store(out, null);
            } catch (Exception ignored) {
            } finally {
                close(out);
            }
        }
        unwritten.clear();
    }

    private static void set(Properties meta, String name, String value) {
        if (value != null) {
            meta.setProperty(name, value);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Builds the index from the meta files of the cache folder. */
    static synchronized void load() {
        File[] files = CachePolicy.getCacheDir(0).listFiles();
        if (files != null) {
            for (File metaFile : files) {
                if (!metaFile.getName().endsWith(".meta")) {
                    continue;
                }
                Properties meta = new Properties();
                FileInputStream in = null;
                try {
                    in = new FileInputStream(metaFile);
                    meta.load(in);
                } catch (Exception e) {
                    continue;
                } finally {
                    close(in);
                }
                CacheEntry entry = new CacheEntry();
                entry.url = meta.getProperty("url");
                if (entry.url == null) {
                    continue;
                }
                String path = metaFile.getPath();
                entry.file = new File(path.substring(0, path.length() - 5));
                entry.key = entry.file.getName();
                entry.mimeType = meta.getProperty("mimeType");
                entry.contentType = meta.getProperty("contentType");
                entry.contentEncoding = meta.getProperty("contentEncoding");
                entry.contentDisposition = meta.getProperty("contentDisposition");
                entry.location = meta.getProperty("location");
                entry.expiresString = meta.getProperty("expiresString");
                entry.lastModified = meta.getProperty("lastModified");
                entry.etag = meta.getProperty("etag");
                entry.headers = meta.getProperty("headers");
                try {
                    entry.expires = Long.parseLong(meta.getProperty("expires", "-1"));
                    entry.statusCode = Integer.parseInt(meta.getProperty("statusCode", "200"));
                    entry.contentLength = Long.parseLong(meta.getProperty("contentLength", "-1"));
                    entry.createdTime = Long.parseLong(meta.getProperty("createdTime", "0"));
                } catch (NumberFormatException e) {
                    continue;
                }
                entry.state = EntryState.SAVED;
                entry.info = new EntryInfo();
                entries.put(entry.url, entry);
            }
        }
        loaded = true;
    }
}
