/*
 * Keeps small response bodies in memory under a key derived from their URL, within a total budget
 * of 1048576 bytes tracked in totalSize. loadEntry reads a body fully from a stream and stores it.
 * If the new body would not fit, it first drops entries gathered by UrlUtil.addForEviction.
 * removeEntry, getEntry and clearCache look up or drop entries. Every access to the map holds the
 * map's own lock, and totalSize is changed only under that lock.
 */
package com.MelvaLor.Network;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ResponseCache {
    /**
     * Access order (third argument true) makes each get move its entry to the end, so even reads
     * modify the map and need the lock.
     */
    private static LinkedHashMap cacheMap = new LinkedHashMap<Object, Object>(100, 0.75F, true);
    private static int totalSize = 0;

    /**
     * URLs starting with "http" are turned into keys the same way loadEntry does, so either a URL
     * or a ready key removes the same entry; data is nulled so anyone still holding the entry sees
     * the body gone.
     */
    static void removeEntry(String entry) {
        synchronized (cacheMap) {
            CacheEntry cacheentry;
            if (entry.startsWith("http")) {
                cacheentry = (CacheEntry)cacheMap.remove(UrlUtil.toCacheKey(entry));
            } else {
                cacheentry = (CacheEntry)cacheMap.remove(entry);
            }
            if (cacheentry != null) {
                totalSize = (int)(totalSize - cacheentry.contentLength);
                cacheentry.data = null;
            }
            return;
        }
    }

    /**
     * Stores only bodies of at most 20480 bytes. A body that fails to read, or ends before its
     * contentLength, is not stored.
     */
    static void loadEntry(CacheEntry cacheentry, String s, InputStream inputstream)
    {
        long time;
        long startTime;
        if (cacheentry.contentLength <= 20480L)	// 超出大小，不做缓存
        {
            // Eviction starts only when free space is smaller than the new body: with totalSize
            // 1040000 and contentLength 10000, only 8576 bytes are free, so entries are dropped.
            if (1048576 - totalSize < cacheentry.contentLength)
            {
                System.currentTimeMillis();
                ArrayList<CacheEntry> arraylist = new ArrayList<CacheEntry>();

                synchronized (cacheMap)
                {
                    CacheEntry cacheentry1;
                    // Candidates are gathered under the lock, but each is removed under a separate
                    // lock below, so the map may change in between.
                    for (Iterator<Map.Entry<String, CacheEntry>> iterator = cacheMap.entrySet().iterator(); iterator.hasNext(); UrlUtil.addForEviction(arraylist, cacheentry1))
                    {
                        Map.Entry<String, CacheEntry> entry = iterator.next();
                        cacheentry1 = (CacheEntry)entry.getValue();
                    }
                }

                int i = 0;
                int j = 0;

                // Removal stops once at least 0x40000 bytes have been counted or the candidates
                // run out; the check follows the addition, so with lengths 200000 and 100000 it
                // stops after the second, having counted 300000.
                for (startTime = System.currentTimeMillis(); j < arraylist.size() && i < 0x40000; j++)
                {
                    CacheEntry cacheentry2 = (CacheEntry)arraylist.get(j);
                    i = (int)(i + cacheentry2.contentLength);

                    String ss = cacheentry2.url;
                    if (ss.startsWith("http")) {
                        ss = UrlUtil.toCacheKey(ss);
                    }
                    cacheentry2.data = null;
                    cacheentry2.contentType = null;
                    LinkedHashMap linkedhashmap = cacheMap;
                    synchronized (linkedhashmap)
                    {
                        // Only what is still in the map is taken off the total (removeEntry may
                        // have taken it first).
                        CacheEntry removed = (CacheEntry)cacheMap.remove(ss);
                        if (removed != null) {
                            totalSize = (int)(totalSize - removed.contentLength);
                        }
                    }
                }


                CacheStatistics cachestatistics = CacheManager.getStatistics();
                cachestatistics.evictionTime = System.currentTimeMillis() - startTime + cachestatistics.evictionTime;
                cachestatistics.evictionCount = cachestatistics.evictionCount + 1;

            }

            String key = cacheentry.url;
            if (key.startsWith("http")) {
                key = UrlUtil.toCacheKey(key);
            }
            cacheentry.contentType = s;
            // The buffer is sized from contentLength, which the check above keeps at 20480 or
            // less, so the int cast cannot overflow.
            cacheentry.data = new byte[(int)cacheentry.contentLength];
            try
            {
                time = System.currentTimeMillis();
                CacheManager.getStatistics().countRead();
                int off = 0;
                int n;
                // read may return fewer bytes than asked for, so the loop repeats until the buffer
                // is full or the stream ends.
                while (off < cacheentry.data.length && (n = inputstream.read(cacheentry.data, off, cacheentry.data.length - off)) > 0)
                    off += n;
                if (off < cacheentry.data.length)
                    throw new EOFException();
                CacheManager.getStatistics().addReadTime(System.currentTimeMillis() - time);
            }
            catch (IOException ioexception)
            {
                cacheentry.data = null;
                cacheentry.contentType = null;
                return;
            }

            synchronized (cacheMap)
            {
                // An entry joins the map only after a complete read, and its size is added under
                // the same lock as the put.
                cacheMap.put(key, cacheentry);
                int k1 = (int)(cacheentry.contentLength + (long)totalSize);
                totalSize = k1;
            }
            CacheStatistics cachestatistics1 = CacheManager.getStatistics();
            cachestatistics1.storeCount = cachestatistics1.storeCount + 1;
        }
    }

    /**
     * Unlike removeEntry, this does no URL conversion, so callers must pass the key itself.
     */
    static CacheEntry getEntry(String key) {
        synchronized (cacheMap) {
            return ((CacheEntry) (cacheMap.get(key)));
        }
    }

    static void clearCache() {
        Iterator<Map.Entry<String, CacheEntry>> iterator;
        synchronized (cacheMap)
        {
            // Fields are cleared on each entry before the map empties, so callers still holding a
            // CacheEntry no longer reach its body.
            for (iterator = cacheMap.entrySet().iterator(); iterator.hasNext();)
            {
                Map.Entry<String, CacheEntry> entry = iterator.next();
                ((CacheEntry)entry.getValue()).data = null;
                ((CacheEntry)entry.getValue()).contentType = null;
            }
            cacheMap.clear();
            totalSize = 0;
        }
    }
}
