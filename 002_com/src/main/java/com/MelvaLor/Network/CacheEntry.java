package com.MelvaLor.Network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * One cached response: what its headers say about it, the file its body goes to and, while
 * small and recently used, the body in memory (data). A new entry collects the body through
 * append, then save writes it out and hands it to CacheStore, or discard drops it.
 */
public final class CacheEntry {
    String key;
    String url;
    String mimeType;
    EntryState state = EntryState.DEFAULT;
    EntryInfo info;
    long createdTime;
    int cacheMode;
    int storageType;
    String location;
    long expires = -1;
    String expiresString;
    String lastModified;
    String etag;
    int statusCode;
    long contentLength = -1;
    String contentType;
    String contentEncoding;
    String contentDisposition;
    String crossDomain;
    String headers;
    File file;
    byte[] data;
    private ByteArrayOutputStream body;

    synchronized void append(byte[] bytes, int length) {
        if (state != EntryState.DEFAULT || bytes == null) {
            return;
        }
        if (body == null) {
            body = new ByteArrayOutputStream(contentLength > 0 ? (int) Math.min(contentLength, 1 << 20) : 8192);
        }
        body.write(bytes, 0, length);
    }

    /** Writes the body to the entry's file; the store learns of it once written. */
    synchronized void save() {
        if (state != EntryState.DEFAULT) {
            return;
        }
        if (file == null) {
            CacheManager.setCacheFile(key, this);
        }
        byte[] bytes = body != null ? body.toByteArray() : new byte[0];
        body = null;
        FileOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            out.write(bytes);
            contentLength = bytes.length;
            state = EntryState.SAVED;
        } catch (Exception e) {
            state = EntryState.DISCARDED;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (state == EntryState.SAVED) {
            finish();
        }
    }

    synchronized void discard() {
        body = null;
        state = EntryState.DISCARDED;
    }

    /** A saved entry goes into the store's index. */
    void finish() {
        if (state == EntryState.SAVED) {
            CacheStore.put(this);
        }
    }

    boolean isExpired() {
        return expires >= 0 && expires <= System.currentTimeMillis();
    }
}
