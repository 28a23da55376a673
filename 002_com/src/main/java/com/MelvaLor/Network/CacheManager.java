package com.MelvaLor.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.MelvaLor.Annotation.Jni;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static cache front end. Native code drives an in-flight entry through createCacheFile,
 * appendCacheFile and then saveCacheFile or removeCacheFile, all keyed by the same int id.
 */
public final class CacheManager {
    private static Handler cacheHandler;
    private static boolean enabled = false;
    /** While browsing privately nothing new is written to the cache. */
    private static boolean privateBrowsing = false;
    private static boolean debugMode = false;
    public static int typeNone = 0;
    public static int typeMemory = 1;
    public static int typeDisk = 2;
    public static int typeNetwork = 3;
    public static int typeMixed = 4;
    public static int typeAll = 5;
    private static short sourceId = (short) 0;
    private static CacheStatistics statistics = new CacheStatistics();
    private static Map pendingCaches = new HashMap();
    private static boolean started = false;
    private static boolean busy = false;
    private static boolean paused = false;
    /**
     * Accessed without locking, so postTask and runPendingTasks need to run on one thread.
     */
    private static LinkedList pendingTasks = new LinkedList();
    /**
     * Both timers start at class load. The first cleanup therefore waits 15 minutes, and the first
     * refresh waits at least 2 seconds.
     */
    private static long lastCleanTime = SystemClock.elapsedRealtime();
    private static long lastRefreshTime = SystemClock.elapsedRealtime();
    /**
     * Accepts type/subtype with an optional x- prefix and wildcards. Parameters after ';' are
     * stripped before matching.
     */
    private static final Pattern MIME_TYPE_PATTERN = Pattern.compile("^((?:[xX]-)?[a-zA-Z\\*]+/[\\w\\+\\*-]+[\\.[\\w\\+-]+]*)$");

    public static Handler getHandler() {
        return cacheHandler;
    }

    public static CacheStatistics getStatistics() {
        return statistics;
    }

    /**
     * The calling thread must have a Looper, because the idle handler is added to its queue.
     */
    public static void init() {
        cacheHandler = new CacheHandler();
        Looper.myQueue().addIdleHandler(new CacheIdleHandler());
    }

    public static void startThread(Context context) {
        CacheThread cacheThread = new CacheThread(context);
        cacheThread.setPriority(1);
        cacheThread.start();
    }

    /**
     * Runs queued tasks within a 30 ms slice, and the rest wait for the next call. The time is
     * checked only between tasks, so one long task can overrun the slice.
     */
    public static void runPendingTasks() {
        long currentTimeMillis = System.currentTimeMillis();
        while (pendingTasks.size() > 0 && 30 + currentTimeMillis > System.currentTimeMillis()) {
            ((Runnable) pendingTasks.removeFirst()).run();
        }
    }

    public static void postTask(Runnable runnable) {
        pendingTasks.add(runnable);
    }

    public static boolean isThirdPartyAllowed(Context context) {
        return CachePolicy.isAllowed(context, sourceId, "3rd");
    }

    static boolean isCacheReady() {
        return !enabled ? false : CacheStore.checkReady();
    }

    public static boolean checkStatistics(boolean z) {
        return statistics.check(z);
    }

    public static synchronized void enable() {
        enabled = true;
    }

    public static synchronized void setPrivateBrowsing(boolean z) {
        privateBrowsing = z;
    }

    public static synchronized void setDebugMode(boolean z) {
        debugMode = z;
    }

    public static synchronized void setSourceId(short s) {
        sourceId = s;
    }

    /**
     * Same code set as isBaseCode, but always false while caching is disabled.
     */
    public static boolean isCacheableCode(int i) {
        return enabled && (i <= 7 || i == 14);
    }

    public static boolean isBaseCode(int i) {
        return i <= 7 || i == 14;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    static CacheEntry loadCacheEntry(String str) {
        CacheEntry entry = CacheStore.getEntry(str, debugMode);
        return entry == null ? null : entry;
    }

    /**
     * Returns null when the response must not be cached. When z is set, the existing entry for the
     * key is invalidated on every path except the long-query skip.
     */
    static CacheEntry createEntry(String str, int i, ResponseHeaders responseHeaders, String str2, boolean z, int i2) {
        boolean z2 = true;
        int i3 = 0;
        assert enabled;
        // In debug mode, keys for non-image types get the makeCacheKey suffix, so they differ from
        // the plain URL.
        if (debugMode && (str2 == null || str2.indexOf("image") < 0)) {
            str = makeCacheKey(str);
        }
        if (i == 303) {
            if (z) {
                CacheStore.invalidate(str);
            }
            return null;
        }
        if (i != 301 && i != 302 && i != 307) {
            z2 = false;
        }
        // A 301/302/307 reached through earlier redirects is not cached.
        if (z2 && !responseHeaders.redirects.isEmpty()) {
            if (z) {
                CacheStore.invalidate(str);
            }
            return null;
        }
        // Bodies of 0 to 64 bytes with a query part longer than 100 characters are skipped and
        // counted. For example, '?' at index 10 of a 120-character URL gives 110 and is skipped.
        // An unknown (negative) length bypasses this check.
        if (responseHeaders.contentLength >= 0 && responseHeaders.contentLength <= 64) {
            int indexOf = str.indexOf('?');
            if (indexOf >= 0) {
                i3 = str.length() - indexOf;
            }
            if (i3 > 100) {
                statistics.longQuerySkipCount = statistics.longQuerySkipCount + 1;
                return null;
            }
        }
        CacheEntry buildEntry = buildEntry(i, responseHeaders, str2, i2);
        if (buildEntry == null) {
            if (z) {
                CacheStore.invalidate(str);
            }
            return null;
        }
        if (z) {
            CacheStore.invalidate(str);
        }
        buildEntry.key = CacheKey.fromUrl(str);
        buildEntry.url = str;
        buildEntry.mimeType = str2;
        buildEntry.state = EntryState.DEFAULT;
        buildEntry.info = new EntryInfo();
        return buildEntry;
    }

    /**
     * After a 304, only the stored entry's expiry is refreshed. If the new headers make it
     * uncacheable, the entry is invalidated and its file str2 is deleted.
     */
    static void revalidateEntry(String str, String str2, ResponseHeaders responseHeaders, String str3, int i) {
        CacheEntry buildEntry = buildEntry(304, responseHeaders, str3, i);
        if (buildEntry == null) {
            CacheStore.invalidate(str);
            if (str2 != null) {
                try {
                    new File(str2).delete();
                    return;
                } catch (NullPointerException e) {
                    return;
                }
            }
            return;
        }
        CacheStore.updateExpires(str, buildEntry.expiresString, buildEntry.expires);
    }

    static void removeEntry(CacheEntry cacheEntry) {
        CacheStore.removeEntry(cacheEntry);
    }

    public static void removeEntries(String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            CacheEntry entry = CacheStore.getEntry(strArr[i], debugMode);
            if (entry != null) {
                CacheStore.removeEntry(entry);
            }
        }
    }

    @Jni
    public static boolean checkCacheFile(String str, boolean z, boolean z2, int i) {
        boolean z3 = false;
        if (enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            // For type 3, the "__UCPROXY__" variant is checked first, then the plain URL. The 11
            // characters stripped are exactly the suffix length, so an already suffixed URL is not
            // suffixed twice.
            if (i == 3) {
                if (str.endsWith("__UCPROXY__")) {
                    str = str.substring(0, str.length() - 11);
                }
                z3 = CacheStore.hasEntry(str + "__UCPROXY__", z, z2, debugMode);
            }
            if (!z3) {
                z3 = CacheStore.hasEntry(str, z, z2, debugMode);
            }
            // Timing and per-type counts are recorded only while enabled.
            statistics.checkTimeTotal = (System.currentTimeMillis() - currentTimeMillis) + statistics.checkTimeTotal;
            statistics.checkCount = statistics.checkCount + 1;
            statistics.checkCountsByType[CacheStatistics.typeIndex(i)]++;
        }
        return z3;
    }

    /**
     * Only 200 and 301/302/307 responses for http URLs are cached. The pending entry is held under
     * id i until saveCacheFile or removeCacheFile removes it.
     */
    @Jni
    public static void createCacheFile(int i, String str, int i2, HashMap hashMap, String str2, int i3) {
        if (enabled && !privateBrowsing) {
            switch (i2) {
                case 200:
                case 301:
                case 302:
                case 307:
                    // str needs at least 7 characters. The comparison is case-insensitive, and
                    // https URLs never match.
                    if (str.substring(0, 7).toLowerCase().startsWith("http://")) {
                        ResponseHeaders responseHeaders = new ResponseHeaders();
                        int size = hashMap.size();
                        Iterator it = hashMap.entrySet().iterator();
                        for (int i4 = 0; i4 < size; i4++) {
                            Map.Entry entry = (Map.Entry) it.next();
                            responseHeaders.add((String) entry.getKey(), (String) entry.getValue());
                        }
                        // Read before createEntry invalidates the old entry, so the counters
                        // reflect the state before this response.
                        boolean exists = CacheStore.hasEntry(str, false, false, debugMode);
                        CacheEntry createEntry = createEntry(str, i2, responseHeaders, str2, true, 16);
                        if (createEntry != null) {
                            int typeIndex = CacheStatistics.typeIndex(i3);
                            if (exists) {
                                statistics.existingHitsByType[typeIndex] = statistics.existingHitsByType[typeIndex] + 1;
                            } else {
                                statistics.newEntriesByType[typeIndex] = statistics.newEntriesByType[typeIndex] + 1;
                            }
                            pendingCaches.put(Integer.valueOf(i), createEntry);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Data for an unknown or already finished id is dropped.
     */
    @Jni
    public static void appendCacheFile(int i, byte[] bArr) {
        if (enabled) {
            CacheEntry cacheEntry = (CacheEntry) pendingCaches.get(Integer.valueOf(i));
            if (cacheEntry != null) {
                cacheEntry.append(bArr, bArr.length);
            }
        }
    }

    @Jni
    public static void saveCacheFile(int i) {
        if (enabled) {
            // Removal ends the entry's life here, so a repeated save or remove for the same id
            // does nothing.
            CacheEntry cacheEntry = (CacheEntry) pendingCaches.remove(Integer.valueOf(i));
            if (cacheEntry != null) {
                cacheEntry.save();
            }
        }
    }

    @Jni
    public static void removeCacheFile(int i) {
        if (enabled) {
            CacheEntry cacheEntry = (CacheEntry) pendingCaches.remove(Integer.valueOf(i));
            if (cacheEntry != null) {
                cacheEntry.discard();
            }
        }
    }

    public static boolean flushPending() {
        if (!enabled || CacheStore.pendingCount() <= 0) {
            return false;
        }
        CacheMessenger.getInstance().sendEmptyMessage(109);
        return true;
    }

    /**
     * The start message is sent once, on the first call while enabled. Cleanup runs at most every
     * 900000 ms (15 minutes). A refresh is sent at most every 2000 ms, and lastRefreshTime
     * advances only when one is sent.
     */
    static void periodicCheck() {
        if (enabled) {
            if (!started) {
                started = true;
                CacheMessenger.getInstance().sendEmptyMessage(154);
            }
            if (!busy && !paused) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (lastCleanTime + 900000 < elapsedRealtime) {
                    lastCleanTime = elapsedRealtime;
                    CachePolicy.cleanup();
                }
                CacheStore.checkExpired();
                CacheStore.checkReady();
                if (lastRefreshTime + 2000 <= elapsedRealtime && CachePolicy.needsRefresh()) {
                    CacheService service = CacheService.getInstance();
                    if (service != null) {
                        service.sendEmptyMessage(104);
                    }
                    lastRefreshTime = elapsedRealtime;
                }
            }
        }
    }

    static void trimMemory() {
        CacheStore.trimMemory();
    }

    static void resetBusy() {
        busy = false;
    }

    static void clearBusy() {
        busy = false;
    }

    static void pause() {
        paused = true;
    }

    static void resume() {
        paused = false;
    }

    static void initialize() {
        if (enabled) {
            started = true;
            CacheStore.load();
            CachePolicy.prepare();
            CacheService.getInstance().sendEmptyMessage(101);
            statistics.initCount++;
        }
    }

    @Jni
    public static boolean checkCacheWithoutLoading(String str) {
        return CacheStore.contains(str, debugMode);
    }

    public static void setCacheFile(String str, CacheEntry cacheEntry) {
        cacheEntry.file = new File(CachePolicy.getCacheDir(cacheEntry.storageType), str);
    }

    /**
     * Derives expires in epoch ms, where -1 means no explicit expiry yet. The expires string comes
     * first, then directive tokens override it, then heuristics apply. Returns null when the
     * response is uncacheable.
     */
    private static CacheEntry buildEntry(int i, ResponseHeaders responseHeaders, String str, int i2) {
        if (CachePolicy.isCacheable(str, responseHeaders.contentLength)) {
            if ("text/cache-manifest".equals(str)) {
                return null;
            }
            CacheEntry cacheEntry = new CacheEntry();
            cacheEntry.createdTime = System.currentTimeMillis();
            cacheEntry.cacheMode = i2;
            String str2 = responseHeaders.values[5];
            if (str2 != null) {
                cacheEntry.location = str2;
            }
            cacheEntry.expires = -1;
            cacheEntry.expiresString = responseHeaders.values[11];
            if (cacheEntry.expiresString != null) {
                try {
                    cacheEntry.expires = DateParser.parse(cacheEntry.expiresString);
                } catch (IllegalArgumentException e) {
                    // "-1" and "0" mean already expired (0). Any other unparsable value leaves
                    // expires at -1.
                    if ("-1".equals(cacheEntry.expiresString)) {
                        cacheEntry.expires = 0;
                    } else if ("0".equals(cacheEntry.expiresString)) {
                        cacheEntry.expires = 0;
                    } else {
                        new StringBuilder("illegal expires: ").append(cacheEntry.expiresString);
                    }
                }
            }
            int indexOf;
            str2 = responseHeaders.values[13];
            if (str2 != null && str2.length() > 0) {
                cacheEntry.lastModified = str2;
            }
            str2 = responseHeaders.values[14];
            if (str2 != null && str2.length() > 0) {
                cacheEntry.etag = str2;
            }
            boolean z = false;
            str2 = responseHeaders.values[12];
            if (str2 != null) {
                // Tokens are split on spaces, commas and semicolons. no-store rejects at once. A
                // later token overrides an earlier one, so "no-cache, max-age=60" ends at now +
                // 60000 ms while still marking the entry private.
                String[] split = str2.toLowerCase().split("[ ,;]");
                for (String str4 : split) {
                    if ("no-store".equals(str4)) {
                        return null;
                    }
                    if ("private".equals(str4)) {
                        z = true;
                    }
                    if ("no-cache".equals(str4)) {
                        cacheEntry.expires = 0;
                        z = true;
                    } else if (str4.startsWith("max-age")) {
                        indexOf = str4.indexOf(61);
                        if (indexOf < 0) {
                            indexOf = str4.indexOf(58);
                        }
                        if (indexOf > 0) {
                            str2 = str4.substring(indexOf + 1);
                            try {
                                long parseLong = Long.parseLong(str2);
                                // max-age=0 sets the expiry only when cacheMode i2 is nonzero;
                                // with i2 == 0 the value is left unchanged. A non-numeric value
                                // other than "1d" forces 0.
                                if (parseLong > 0 || (0 == parseLong && i2 != 0)) {
                                    cacheEntry.expires = (parseLong * 1000) + System.currentTimeMillis();
                                }
                            } catch (NumberFormatException e2) {
                                if ("1d".equals(str2)) {
                                    cacheEntry.expires = System.currentTimeMillis() + 86400000;
                                } else {
                                    new StringBuilder("exception in parseHeaders for max-age:").append(str4.substring(indexOf + 1));
                                    cacheEntry.expires = 0;
                                }
                            }
                        }
                    }
                }
            }
            // no-cache in values[16] forces immediate expiry, whatever came before.
            str2 = responseHeaders.values[16];
            if (str2 != null) {
                String[] split2 = str2.toLowerCase().split("[ ,;]");
                int i3 = 0;
                while (i3 < split2.length) {
                    if ("no-cache".equals(split2[i3])) {
                        cacheEntry.expires = 0;
                        break;
                    }
                    i3++;
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Heuristics apply only when no expiry was given. A 301 never expires unless z was
            // set; a private 301 keeps -1 and is rejected below. 302/307 expire at once. Page
            // types without a last-modified value expire at once, and other types get one day.
            if (cacheEntry.expires == -1) {
                if (i != 301) {
                    if (!(i == 302 || i == 307)) {
                        if (cacheEntry.lastModified == null) {
                            boolean isPage;
                            if (str == null) {
                                isPage = false;
                            } else if (str.startsWith("text/html") || str.equals("application/xhtml+xml") || str.equals("text/vnd.wap.wml") || str.equals("application/vnd.wap.xhtml+xml") || str.equals("application/json")) {
                                isPage = true;
                            } else {
                                isPage = false;
                            }
                            if (isPage) {
                                cacheEntry.expires = 0;
                            } else {
                                cacheEntry.expires = currentTimeMillis + 86400000;
                            }
                        } else {
                            long j = 86400000 + currentTimeMillis;
                            try {
                                j = DateParser.parse(cacheEntry.lastModified);
                            } catch (IllegalArgumentException e3) {
                                new StringBuilder("illegal lastModified: ").append(cacheEntry.lastModified);
                            }
                            // The expiry is now plus a fifth of the age. A resource modified 10
                            // days ago expires in 2 days. An unparsable date falls back to now + 1
                            // day.
                            long age = currentTimeMillis - j;
                            if (age > 0) {
                                cacheEntry.expires = (age / 5) + currentTimeMillis;
                            } else {
                                cacheEntry.expires = j;
                            }
                        }
                    } else {
                        cacheEntry.expires = 0;
                    }
                } else if (!z) {
                    cacheEntry.expires = Long.MAX_VALUE;
                }
            }
            // Already expired: redirects are dropped, and other responses are kept only if they
            // carry a validator.
            if (cacheEntry.expires <= currentTimeMillis) {
                if (i == 301 || i == 302 || i == 307) {
                    return null;
                }
                if (cacheEntry.lastModified == null && cacheEntry.etag == null) {
                    return null;
                }
            }
            // Entries that expire within 30 seconds and carry no validator are not stored.
            if (cacheEntry.expires <= 30000 + currentTimeMillis && cacheEntry.lastModified == null && cacheEntry.etag == null) {
                return null;
            }
            cacheEntry.statusCode = i;
            cacheEntry.contentLength = responseHeaders.contentLength;
            // For 200, three cases are rejected: empty bodies, bodies under 128 bytes that expire
            // at once, and immediately expiring entries when cacheMode is 0.
            if (cacheEntry.statusCode == 200) {
                if (cacheEntry.contentLength == 0) {
                    return null;
                }
                if (cacheEntry.contentLength > 0 && cacheEntry.contentLength < 128 && 0 == cacheEntry.expires) {
                    return null;
                }
                if (i2 == 0 && 0 == cacheEntry.expires) {
                    return null;
                }
            }
            cacheEntry.contentType = responseHeaders.values[2];
            cacheEntry.contentEncoding = responseHeaders.values[3];
            cacheEntry.contentDisposition = responseHeaders.values[9];
            cacheEntry.crossDomain = responseHeaders.values[18];
            // Headers 26 and 27 are appended as name~value` pairs when non-empty.
            StringBuilder append = new StringBuilder().append(responseHeaders.toHeaderString());
            String str7 = "";
            if (!TextUtils.isEmpty(responseHeaders.values[26])) {
                str7 = str7 + responseHeaders.names[26] + "~" + responseHeaders.values[26] + "`";
            }
            if (!TextUtils.isEmpty(responseHeaders.values[27])) {
                str7 = str7 + responseHeaders.names[27] + "~" + responseHeaders.values[27] + "`";
            }
            cacheEntry.headers = append.append(str7).toString();
            return cacheEntry;
        }
        statistics.rejectedCount++;
        return null;
    }

    /**
     * Falls back on the URL's file extension when the URL is invalid or str2 is empty. An unknown
     * or xhtml extension yields text/html. Otherwise the result is "". str2 must not be null.
     */
    private static String guessMimeType(String str, String str2) {
        String mimeType;
        String str3;
        if (!UrlUtil.isValid(str) || str2.length() == 0) {
            mimeType = MimeTypeMap2.getInstance().getMimeTypeFromExtension(MimeTypeMap2.getFileExtension(str));
            if (mimeType != null && !mimeType.equals("application/xhtml+xml")) {
                return mimeType;
            }
            str3 = "text/html";
        } else {
            str3 = "";
        }
        return str3;
    }

    /**
     * Lowercases and validates the type. text/plain and application/octet-stream are refined from
     * the URL extension, and the WAP xhtml type maps to application/xhtml+xml. For example,
     * "Text/HTML; charset=utf-8" gives "text/html". A null type is guessed from the URL alone.
     */
    @Jni
    public static String parseMimeType(String str, String str2) {
        String guessMimeType;
        if (str != null) {
            if (str != null) {
                int indexOf = str.indexOf(59);
                String trim = (indexOf >= 0 ? str.substring(0, indexOf) : str).trim();
                try {
                    Matcher matcher = MIME_TYPE_PATTERN.matcher(trim);
                    guessMimeType = matcher.find() ? matcher.group(1) : guessMimeType(str2, trim);
                } catch (IllegalStateException e) {
                    guessMimeType = guessMimeType(str2, trim);
                }
            } else {
                guessMimeType = "";
            }
            guessMimeType = guessMimeType.toLowerCase();
            if ("text/plain".equals(guessMimeType) || "application/octet-stream".equals(guessMimeType)) {
                String extensionType = MimeTypeMap2.getInstance().getMimeTypeFromExtension(MimeTypeMap2.getFileExtension(str2));
                if (extensionType != null) {
                    guessMimeType = extensionType;
                }
            } else if ("application/vnd.wap.xhtml+xml".equals(guessMimeType)) {
                guessMimeType = "application/xhtml+xml";
            }
            return guessMimeType;
        }
        guessMimeType = guessMimeType(str2, "");
        return guessMimeType;
    }

    /**
     * Follows buildEntry's expiry rules with differences. max-age=0 always yields now. no-store
     * returns the value parsed so far instead of rejecting. Only a text/html prefix, or a null
     * content type, counts as a page. 0 means expired, and Long.MAX_VALUE is used for a 301.
     */
    @Jni
    public static long parseExpires(int i, String str, String str2, String str3, String str4, String str5) {
        long j = -1;
        if (str != null) {
            try {
                j = DateParser.parse(str);
            } catch (IllegalArgumentException e) {
                if ("-1".equals(str)) {
                    j = 0;
                } else if ("0".equals(str)) {
                    j = 0;
                }
            }
        }
        if (str2 != null) {
            for (String str6 : str2.toLowerCase().split("[ ,;]")) {
                if ("no-store".equals(str6)) {
                    return j;
                }
                if ("no-cache".equals(str6)) {
                    j = 0;
                } else if (str6.startsWith("max-age")) {
                    int indexOf = str6.indexOf(61);
                    if (indexOf < 0) {
                        indexOf = str6.indexOf(58);
                    }
                    if (indexOf > 0) {
                        String substring = str6.substring(indexOf + 1);
                        try {
                            long parseLong = Long.parseLong(substring);
                            if (parseLong >= 0) {
                                j = System.currentTimeMillis() + (parseLong * 1000);
                            }
                        } catch (NumberFormatException e2) {
                            if ("1d".equals(substring)) {
                                j = System.currentTimeMillis() + 86400000;
                            } else {
                                new StringBuilder("exception in parseHeaders for max-age:").append(str6.substring(indexOf + 1));
                                j = 0;
                            }
                        }
                    }
                }
            }
        }
        if (str3 != null && "no-cache".equals(str3)) {
            j = 0;
        }
        if (j == -1) {
            if (i == 301) {
                j = Long.MAX_VALUE;
            } else if (!(i == 302 || i == 307)) {
                if (str4 == null) {
                    if (str5 != null && !str5.startsWith("text/html")) {
                        j = System.currentTimeMillis() + 86400000;
                    } else {
                        j = 0;
                    }
                } else {
                    j = System.currentTimeMillis() + 86400000;
                    try {
                        j = DateParser.parse(str4);
                    } catch (IllegalArgumentException e3) {
                    }
                    long age = System.currentTimeMillis() - j;
                    if (age > 0) {
                        j = System.currentTimeMillis() + (age / 5);
                    }
                }
            } else {
                j = 0;
            }
        }
        return j;
    }

    public static String makeCacheKey(String str) {
        return str + "['P]";
    }

    /**
     * Only 1001 is handled. It finishes the CacheEntry carried in obj.
     */
    public static void handleCacheMessage(Message message) {
        switch (message.what) {
            case 1001:
                ((CacheEntry) message.obj).finish();
                return;
            default:
                return;
        }
    }
}
