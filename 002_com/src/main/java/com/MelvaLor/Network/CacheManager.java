/*
 * Decides whether HTTP responses may be cached, builds cache entries from their headers and tracks
 * bodies being written, all through static state shared by every caller. Native code reaches it
 * through the @Jni methods: checkCacheFile looks entries up, then createCacheFile, appendCacheFile
 * and saveCacheFile or removeCacheFile carry one response body under an integer id held in
 * pendingCaches. createEntry and revalidateEntry both rely on buildEntry, which turns headers into
 * an expiry and rejects responses not worth keeping, while parseExpires applies a similar expiry
 * rule for native callers. periodicCheck and runPendingTasks do timed upkeep, and the lookup,
 * write and upkeep paths do nothing until enable() has been called.
 */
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

public final class CacheManager {
    private static Handler cacheHandler;
    /**
     * Master switch checked by lookups, writes and upkeep; only enable() sets it, and nothing here
     * sets it back to false.
     */
    private static boolean enabled = false;
    /** While browsing privately nothing new is written to the cache. */
    private static boolean privateBrowsing = false;
    private static boolean debugMode = false;
    /**
     * Lookup type codes passed in by native callers; checkCacheFile treats typeNetwork (3)
     * specially, and CacheStatistics.typeIndex maps a code to a statistics slot.
     */
    public static int typeNone = 0;
    public static int typeMemory = 1;
    public static int typeDisk = 2;
    public static int typeNetwork = 3;
    public static int typeMixed = 4;
    public static int typeAll = 5;
    /**
     * Passed to CachePolicy when asking whether third-party content is allowed.
     */
    private static short sourceId = (short) 0;
    private static CacheStatistics statistics = new CacheStatistics();
    /**
     * Entries being written, keyed by the id passed to createCacheFile; an entry leaves the map on
     * saveCacheFile or removeCacheFile.
     */
    private static Map pendingCaches = new HashMap();
    /**
     * Set by initialize or by the first periodicCheck, so periodicCheck sends message 154 at most
     * once.
     */
    private static boolean started = false;
    /**
     * While busy or paused is set, periodicCheck skips cleanup, expiry checks and refresh.
     */
    private static boolean busy = false;
    private static boolean paused = false;
    /**
     * Runnables queued by postTask and drained in 30 ms slices by runPendingTasks.
     */
    private static LinkedList pendingTasks = new LinkedList();
    /**
     * Both timestamps use elapsedRealtime, so wall-clock changes don't shift the intervals;
     * starting them at class load delays the first cleanup by 15 minutes and the first refresh by
     * 2 seconds.
     */
    private static long lastCleanTime = SystemClock.elapsedRealtime();
    private static long lastRefreshTime = SystemClock.elapsedRealtime();
    /**
     * Matches a bare type/subtype such as text/html or x-foo/bar+xml, with an optional x- prefix
     * and * wildcards; group 1 is the whole match.
     */
    private static final Pattern MIME_TYPE_PATTERN = Pattern.compile("^((?:[xX]-)?[a-zA-Z\\*]+/[\\w\\+\\*-]+[\\.[\\w\\+-]+]*)$");

    public static Handler getHandler() {
        return cacheHandler;
    }

    public static CacheStatistics getStatistics() {
        return statistics;
    }

    /**
     * Registers the idle handler on the calling thread's Looper queue and creates the handler on
     * that same thread, so this must run on a thread that has a Looper.
     */
    public static void init() {
        cacheHandler = new CacheHandler();
        Looper.myQueue().addIdleHandler(new CacheIdleHandler());
    }

    /**
     * Priority 1 is Thread.MIN_PRIORITY, the lowest Java thread priority.
     */
    public static void startThread(Context context) {
        CacheThread cacheThread = new CacheThread(context);
        cacheThread.setPriority(1);
        cacheThread.start();
    }

    /**
     * Runs queued tasks in order until the queue is empty or 30 ms have passed since the call
     * began; a running task is never interrupted, so one slow task can overrun the budget, and
     * leftover tasks wait for the next call.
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

    /**
     * Returns false while disabled without asking CacheStore.
     */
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
     * Same code test as isBaseCode, but also false while the cache is disabled; for example 14
     * passes, while 8 through 13 fail.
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

    /**
     * Looks up by the key exactly as given; unlike createEntry it never applies makeCacheKey
     * itself.
     */
    static CacheEntry loadCacheEntry(String str) {
        CacheEntry entry = CacheStore.getEntry(str, debugMode);
        return entry == null ? null : entry;
    }

    /**
     * Returns null when the response must not be cached. When invalidateOld is set, the existing entry for the
     * key is invalidated on every path except the long-query skip.
     */
    static CacheEntry createEntry(String url, int statusCode, ResponseHeaders responseHeaders, String mimeType, boolean invalidateOld, int cacheMode) {
        boolean isRedirect = true;
        int queryLength = 0;
        assert enabled;
        // In debug mode non-image entries are keyed by makeCacheKey, so the invalidations below
        // and the stored key and url all use the suffixed form.
        if (debugMode && (mimeType == null || mimeType.indexOf("image") < 0)) {
            url = makeCacheKey(url);
        }
        if (statusCode == 303) {
            if (invalidateOld) {
                CacheStore.invalidate(url);
            }
            return null;
        }
        if (statusCode != 301 && statusCode != 302 && statusCode != 307) {
            isRedirect = false;
        }
        // A redirect whose redirects list is not empty is not cached.
        if (isRedirect && !responseHeaders.redirects.isEmpty()) {
            if (invalidateOld) {
                CacheStore.invalidate(url);
            }
            return null;
        }
        if (responseHeaders.contentLength >= 0 && responseHeaders.contentLength <= 64) {
            int indexOf = url.indexOf('?');
            if (indexOf >= 0) {
                queryLength = url.length() - indexOf;
            }
            if (queryLength > 100) {
                statistics.longQuerySkipCount = statistics.longQuerySkipCount + 1;
                return null;
            }
        }
        CacheEntry buildEntry = buildEntry(statusCode, responseHeaders, mimeType, cacheMode);
        if (buildEntry == null) {
            if (invalidateOld) {
                CacheStore.invalidate(url);
            }
            return null;
        }
        if (invalidateOld) {
            CacheStore.invalidate(url);
        }
        // The key derives from the possibly suffixed url, and each new entry starts in DEFAULT
        // state with a fresh EntryInfo.
        buildEntry.key = CacheKey.fromUrl(url);
        buildEntry.url = url;
        buildEntry.mimeType = mimeType;
        buildEntry.state = EntryState.DEFAULT;
        buildEntry.info = new EntryInfo();
        return buildEntry;
    }

    /**
     * After a 304, only the stored entry's expiry is refreshed. If the new headers make it
     * uncacheable, the entry is invalidated and its file filePath is deleted.
     */
    static void revalidateEntry(String url, String filePath, ResponseHeaders responseHeaders, String mimeType, int cacheMode) {
        // Status 304 escapes buildEntry's redirect rejections and its 200-only size checks, so
        // only the expiry and validator rules decide here.
        CacheEntry buildEntry = buildEntry(304, responseHeaders, mimeType, cacheMode);
        if (buildEntry == null) {
            CacheStore.invalidate(url);
            if (filePath != null) {
                try {
                    new File(filePath).delete();
                    return;
                } catch (NullPointerException e) {
                    return;
                }
            }
            return;
        }
        CacheStore.updateExpires(url, buildEntry.expiresString, buildEntry.expires);
    }

    static void removeEntry(CacheEntry cacheEntry) {
        CacheStore.removeEntry(cacheEntry);
    }

    /**
     * Each key is looked up with debugMode, and keys with no entry are skipped.
     */
    public static void removeEntries(String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            CacheEntry entry = CacheStore.getEntry(strArr[i], debugMode);
            if (entry != null) {
                CacheStore.removeEntry(entry);
            }
        }
    }

    @Jni
    public static boolean checkCacheFile(String url, boolean fresh, boolean validated, int type) {
        boolean found = false;
        if (enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            // For typeNetwork an existing 11-character suffix is stripped, then the suffixed key
            // is tried before the plain url; other types look up only the plain url.
            if (type == 3) {
                if (url.endsWith("__UCPROXY__")) {
                    url = url.substring(0, url.length() - 11);
                }
                found = CacheStore.hasEntry(url + "__UCPROXY__", fresh, validated, debugMode);
            }
            if (!found) {
                found = CacheStore.hasEntry(url, fresh, validated, debugMode);
            }
            // Timing and counts are gathered only while enabled; checkTimeTotal sums the
            // milliseconds spent in every lookup.
            statistics.checkTimeTotal = (System.currentTimeMillis() - currentTimeMillis) + statistics.checkTimeTotal;
            statistics.checkCount = statistics.checkCount + 1;
            statistics.checkCountsByType[CacheStatistics.typeIndex(type)]++;
        }
        return found;
    }

    /**
     * Only 200 and 301/302/307 responses for http URLs are cached. The pending entry is held under
     * the id until saveCacheFile or removeCacheFile removes it.
     */
    @Jni
    public static void createCacheFile(int id, String url, int statusCode, HashMap headers, String mimeType, int type) {
        if (enabled && !privateBrowsing) {
            switch (statusCode) {
                case 200:
                case 301:
                case 302:
                case 307:
                    // url needs at least 7 characters. The comparison is case-insensitive, and
                    // https URLs never match.
                    if (url.substring(0, 7).toLowerCase().startsWith("http://")) {
                        ResponseHeaders responseHeaders = new ResponseHeaders();
                        // Copies exactly size entries into ResponseHeaders, casting each key and
                        // value to String.
                        int size = headers.size();
                        Iterator it = headers.entrySet().iterator();
                        for (int i4 = 0; i4 < size; i4++) {
                            Map.Entry entry = (Map.Entry) it.next();
                            responseHeaders.add((String) entry.getKey(), (String) entry.getValue());
                        }
                        // Checked before createEntry, because createEntry invalidates the old
                        // entry for this url.
                        boolean exists = CacheStore.hasEntry(url, false, false, debugMode);
                        // cacheMode 16 is nonzero, so buildEntry's cacheMode-0 rejections never
                        // apply here and max-age=0 sets the expiry to now.
                        CacheEntry createEntry = createEntry(url, statusCode, responseHeaders, mimeType, true, 16);
                        if (createEntry != null) {
                            int typeIndex = CacheStatistics.typeIndex(type);
                            if (exists) {
                                statistics.existingHitsByType[typeIndex] = statistics.existingHitsByType[typeIndex] + 1;
                            } else {
                                statistics.newEntriesByType[typeIndex] = statistics.newEntriesByType[typeIndex] + 1;
                            }
                            // Putting an id that is already pending replaces the earlier entry in
                            // the map.
                            pendingCaches.put(Integer.valueOf(id), createEntry);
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

    @Jni
    public static void appendCacheFile(int id, byte[] data) {
        // Ignored when the id has no pending entry, for example after createEntry rejected the
        // response or saveCacheFile removed it; the whole array is appended.
        if (enabled) {
            CacheEntry cacheEntry = (CacheEntry) pendingCaches.get(Integer.valueOf(id));
            if (cacheEntry != null) {
                cacheEntry.append(data, data.length);
            }
        }
    }

    @Jni
    public static void saveCacheFile(int id) {
        if (enabled) {
            // Removing first means a repeated save or a later append for this id does nothing.
            CacheEntry cacheEntry = (CacheEntry) pendingCaches.remove(Integer.valueOf(id));
            if (cacheEntry != null) {
                cacheEntry.save();
            }
        }
    }

    @Jni
    public static void removeCacheFile(int id) {
        // Discards the partly written entry instead of saving it; unknown ids are ignored.
        if (enabled) {
            CacheEntry cacheEntry = (CacheEntry) pendingCaches.remove(Integer.valueOf(id));
            if (cacheEntry != null) {
                cacheEntry.discard();
            }
        }
    }

    /**
     * Returns true only when the store reports pending work and message 109 has been sent.
     */
    public static boolean flushPending() {
        if (!enabled || CacheStore.pendingCount() <= 0) {
            return false;
        }
        CacheMessenger.getInstance().sendEmptyMessage(109);
        return true;
    }

    static void periodicCheck() {
        if (enabled) {
            if (!started) {
                started = true;
                CacheMessenger.getInstance().sendEmptyMessage(154);
            }
            if (!busy && !paused) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Policy cleanup runs at most once per 900000 ms, that is 15 minutes.
                if (lastCleanTime + 900000 < elapsedRealtime) {
                    lastCleanTime = elapsedRealtime;
                    CachePolicy.cleanup();
                }
                CacheStore.checkExpired();
                CacheStore.checkReady();
                // A refresh needs both 2000 ms since the last one and CachePolicy.needsRefresh();
                // the timestamp advances even when no service exists, so the next attempt waits
                // another 2 s.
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

    /**
     * Setting started first keeps periodicCheck from also sending 154; the store is loaded before
     * the policy is prepared and before message 101 is sent, and initCount counts each run.
     */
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
    public static boolean checkCacheWithoutLoading(String url) {
        // Unlike checkCacheFile, this answers even while the cache is disabled and records no
        // statistics.
        return CacheStore.contains(url, debugMode);
    }

    /**
     * The file lies in the directory CachePolicy picks for the entry's storageType, so storageType
     * must be set before this call.
     */
    public static void setCacheFile(String fileName, CacheEntry cacheEntry) {
        cacheEntry.file = new File(CachePolicy.getCacheDir(cacheEntry.storageType), fileName);
    }

    private static CacheEntry buildEntry(int statusCode, ResponseHeaders responseHeaders, String mimeType, int cacheMode) {
        if (CachePolicy.isCacheable(mimeType, responseHeaders.contentLength)) {
            // Cache manifests are refused even when the policy allows them.
            if ("text/cache-manifest".equals(mimeType)) {
                return null;
            }
            CacheEntry cacheEntry = new CacheEntry();
            cacheEntry.createdTime = System.currentTimeMillis();
            cacheEntry.cacheMode = cacheMode;
            String headerValue = responseHeaders.values[5];
            if (headerValue != null) {
                cacheEntry.location = headerValue;
            }
            // -1 marks that no expiry has been given yet, which is what the heuristics further
            // down test for; an unparseable expires value other than "-1" or "0" leaves it at -1.
            cacheEntry.expires = -1;
            cacheEntry.expiresString = responseHeaders.values[11];
            if (cacheEntry.expiresString != null) {
                try {
                    cacheEntry.expires = DateParser.parse(cacheEntry.expiresString);
                } catch (IllegalArgumentException e) {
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
            headerValue = responseHeaders.values[13];
            if (headerValue != null && headerValue.length() > 0) {
                cacheEntry.lastModified = headerValue;
            }
            headerValue = responseHeaders.values[14];
            if (headerValue != null && headerValue.length() > 0) {
                cacheEntry.etag = headerValue;
            }
            boolean markedPrivate = false;
            headerValue = responseHeaders.values[12];
            if (headerValue != null) {
                // Directives are lowercased and split on spaces, commas and semicolons, so
                // "max-age = 60" breaks into pieces with no separator and sets nothing, while
                // "max-age=60" sets the expiry to now plus 60000 ms.
                String[] split = headerValue.toLowerCase().split("[ ,;]");
                for (String directive : split) {
                    // no-store rejects at once, whatever directives came earlier.
                    if ("no-store".equals(directive)) {
                        return null;
                    }
                    if ("private".equals(directive)) {
                        markedPrivate = true;
                    }
                    // no-cache zeroes the expiry and also counts as private for the 301 rule
                    // below; directives apply in order, so a later max-age can override an earlier
                    // no-cache.
                    if ("no-cache".equals(directive)) {
                        cacheEntry.expires = 0;
                        markedPrivate = true;
                    } else if (directive.startsWith("max-age")) {
                        // The value follows '=' (char 61) or, failing that, ':' (char 58); since
                        // the directive starts with max-age, indexOf > 0 just means a separator
                        // was found.
                        indexOf = directive.indexOf(61);
                        if (indexOf < 0) {
                            indexOf = directive.indexOf(58);
                        }
                        if (indexOf > 0) {
                            headerValue = directive.substring(indexOf + 1);
                            try {
                                long parseLong = Long.parseLong(headerValue);
                                // max-age=0 sets the expiry only when cacheMode is nonzero;
                                // with cacheMode 0 the value is left unchanged. A non-numeric value
                                // other than "1d" forces 0.
                                if (parseLong > 0 || (0 == parseLong && cacheMode != 0)) {
                                    cacheEntry.expires = (parseLong * 1000) + System.currentTimeMillis();
                                }
                            } catch (NumberFormatException e2) {
                                if ("1d".equals(headerValue)) {
                                    cacheEntry.expires = System.currentTimeMillis() + 86400000;
                                } else {
                                    new StringBuilder("exception in parseHeaders for max-age:").append(directive.substring(indexOf + 1));
                                    cacheEntry.expires = 0;
                                }
                            }
                        }
                    }
                }
            }
            // Any no-cache token in this header zeroes the expiry after the directives above,
            // overriding any max-age.
            headerValue = responseHeaders.values[16];
            if (headerValue != null) {
                String[] split2 = headerValue.toLowerCase().split("[ ,;]");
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
            // Heuristics apply only when no expiry was given. A 301 never expires unless markedPrivate was
            // set; a private 301 keeps -1 and is rejected below. 302/307 expire at once. Page
            // types without a last-modified value expire at once, and other types get one day.
            if (cacheEntry.expires == -1) {
                if (statusCode != 301) {
                    if (!(statusCode == 302 || statusCode == 307)) {
                        if (cacheEntry.lastModified == null) {
                            boolean isPage;
                            if (mimeType == null) {
                                isPage = false;
                            } else if (mimeType.startsWith("text/html") || mimeType.equals("application/xhtml+xml") || mimeType.equals("text/vnd.wap.wml") || mimeType.equals("application/vnd.wap.xhtml+xml") || mimeType.equals("application/json")) {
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
                            // If the date can't be parsed, the base of now plus one day gives a
                            // negative age, so the expiry becomes that base.
                            long lastModifiedTime = 86400000 + currentTimeMillis;
                            try {
                                lastModifiedTime = DateParser.parse(cacheEntry.lastModified);
                            } catch (IllegalArgumentException e3) {
                                new StringBuilder("illegal lastModified: ").append(cacheEntry.lastModified);
                            }
                            long age = currentTimeMillis - lastModifiedTime;
                            if (age > 0) {
                                // The expiry is a fifth of the age past now: modified 10 days ago
                                // gives now plus 2 days, while a future date is used as the expiry
                                // itself.
                                cacheEntry.expires = (age / 5) + currentTimeMillis;
                            } else {
                                cacheEntry.expires = lastModifiedTime;
                            }
                        }
                    } else {
                        cacheEntry.expires = 0;
                    }
                } else if (!markedPrivate) {
                    cacheEntry.expires = Long.MAX_VALUE;
                }
            }
            // An already expired entry survives only as a non-redirect with a validator,
            // lastModified or etag, to revalidate with.
            if (cacheEntry.expires <= currentTimeMillis) {
                if (statusCode == 301 || statusCode == 302 || statusCode == 307) {
                    return null;
                }
                if (cacheEntry.lastModified == null && cacheEntry.etag == null) {
                    return null;
                }
            }
            // Without validators the entry must also stay fresh for more than 30 s; an expiry
            // within 30000 ms of now is rejected.
            if (cacheEntry.expires <= 30000 + currentTimeMillis && cacheEntry.lastModified == null && cacheEntry.etag == null) {
                return null;
            }
            cacheEntry.statusCode = statusCode;
            cacheEntry.contentLength = responseHeaders.contentLength;
            // Extra rules for 200 only: a contentLength of 0, a body under 128 bytes with expiry
            // 0, or expiry 0 in cacheMode 0 are all rejected, while a negative contentLength
            // passes the first two.
            if (cacheEntry.statusCode == 200) {
                if (cacheEntry.contentLength == 0) {
                    return null;
                }
                if (cacheEntry.contentLength > 0 && cacheEntry.contentLength < 128 && 0 == cacheEntry.expires) {
                    return null;
                }
                if (cacheMode == 0 && 0 == cacheEntry.expires) {
                    return null;
                }
            }
            cacheEntry.contentType = responseHeaders.values[2];
            cacheEntry.contentEncoding = responseHeaders.values[3];
            cacheEntry.contentDisposition = responseHeaders.values[9];
            cacheEntry.crossDomain = responseHeaders.values[18];
            // Stored headers are the standard header string followed by slots 26 and 27, each
            // written as name~value` when non-empty.
            StringBuilder append = new StringBuilder().append(responseHeaders.toHeaderString());
            String extraHeaders = "";
            if (!TextUtils.isEmpty(responseHeaders.values[26])) {
                extraHeaders = extraHeaders + responseHeaders.names[26] + "~" + responseHeaders.values[26] + "`";
            }
            if (!TextUtils.isEmpty(responseHeaders.values[27])) {
                extraHeaders = extraHeaders + responseHeaders.names[27] + "~" + responseHeaders.values[27] + "`";
            }
            cacheEntry.headers = append.append(extraHeaders).toString();
            return cacheEntry;
        }
        // Only a rejection by CachePolicy.isCacheable is counted; the later null returns in this
        // method go uncounted.
        statistics.rejectedCount++;
        return null;
    }

    /**
     * Falls back on the URL's file extension when the URL is invalid or headerType is empty. An unknown
     * or xhtml extension yields text/html. Otherwise the result is "". headerType must not be null.
     */
    private static String guessMimeType(String url, String headerType) {
        String mimeType;
        String result;
        if (!UrlUtil.isValid(url) || headerType.length() == 0) {
            mimeType = MimeTypeMap2.getInstance().getMimeTypeFromExtension(MimeTypeMap2.getFileExtension(url));
            if (mimeType != null && !mimeType.equals("application/xhtml+xml")) {
                return mimeType;
            }
            result = "text/html";
        } else {
            result = "";
        }
        return result;
    }

    @Jni
    public static String parseMimeType(String contentType, String url) {
        String guessMimeType;
        if (contentType != null) {
            if (contentType != null) {
                // Parameters after ';' (char 59) are dropped and the rest trimmed, so "Text/HTML;
                // charset=utf-8" becomes "Text/HTML", matches, and is returned lowercased as
                // "text/html".
                int indexOf = contentType.indexOf(59);
                String trim = (indexOf >= 0 ? contentType.substring(0, indexOf) : contentType).trim();
                try {
                    Matcher matcher = MIME_TYPE_PATTERN.matcher(trim);
                    guessMimeType = matcher.find() ? matcher.group(1) : guessMimeType(url, trim);
                } catch (IllegalStateException e) {
                    guessMimeType = guessMimeType(url, trim);
                }
            } else {
                guessMimeType = "";
            }
            guessMimeType = guessMimeType.toLowerCase();
            // Generic types are replaced by the URL extension's type when one is known, and the
            // WAP xhtml type is folded into application/xhtml+xml.
            if ("text/plain".equals(guessMimeType) || "application/octet-stream".equals(guessMimeType)) {
                String extensionType = MimeTypeMap2.getInstance().getMimeTypeFromExtension(MimeTypeMap2.getFileExtension(url));
                if (extensionType != null) {
                    guessMimeType = extensionType;
                }
            } else if ("application/vnd.wap.xhtml+xml".equals(guessMimeType)) {
                guessMimeType = "application/xhtml+xml";
            }
            return guessMimeType;
        }
        // With no content type the result comes from the URL extension alone, or is text/html, and
        // is not lowercased.
        guessMimeType = guessMimeType(url, "");
        return guessMimeType;
    }

    @Jni
    public static long parseExpires(int statusCode, String expiresHeader, String cacheControl, String pragma, String lastModified, String contentType) {
        long expires = -1;
        if (expiresHeader != null) {
            try {
                expires = DateParser.parse(expiresHeader);
            } catch (IllegalArgumentException e) {
                if ("-1".equals(expiresHeader)) {
                    expires = 0;
                } else if ("0".equals(expiresHeader)) {
                    expires = 0;
                }
            }
        }
        if (cacheControl != null) {
            for (String directive : cacheControl.toLowerCase().split("[ ,;]")) {
                if ("no-store".equals(directive)) {
                    return expires;
                }
                if ("no-cache".equals(directive)) {
                    expires = 0;
                } else if (directive.startsWith("max-age")) {
                    int indexOf = directive.indexOf(61);
                    if (indexOf < 0) {
                        indexOf = directive.indexOf(58);
                    }
                    if (indexOf > 0) {
                        String substring = directive.substring(indexOf + 1);
                        try {
                            long parseLong = Long.parseLong(substring);
                            // Unlike buildEntry, max-age=0 always applies here, giving an expiry
                            // of now.
                            if (parseLong >= 0) {
                                expires = System.currentTimeMillis() + (parseLong * 1000);
                            }
                        } catch (NumberFormatException e2) {
                            if ("1d".equals(substring)) {
                                expires = System.currentTimeMillis() + 86400000;
                            } else {
                                new StringBuilder("exception in parseHeaders for max-age:").append(directive.substring(indexOf + 1));
                                expires = 0;
                            }
                        }
                    }
                }
            }
        }
        if (pragma != null && "no-cache".equals(pragma)) {
            expires = 0;
        }
        if (expires == -1) {
            if (statusCode == 301) {
                expires = Long.MAX_VALUE;
            } else if (!(statusCode == 302 || statusCode == 307)) {
                // Without lastModified, a null or text/html content type expires at once and any
                // other type gets one day.
                if (lastModified == null) {
                    if (contentType != null && !contentType.startsWith("text/html")) {
                        expires = System.currentTimeMillis() + 86400000;
                    } else {
                        expires = 0;
                    }
                } else {
                    // An unparseable lastModified leaves the one-day default, whose negative age
                    // keeps it; a parsed past date gives now plus a fifth of the age, so 5 days
                    // old gives one day, and a future date is returned as is.
                    expires = System.currentTimeMillis() + 86400000;
                    try {
                        expires = DateParser.parse(lastModified);
                    } catch (IllegalArgumentException e3) {
                    }
                    long age = System.currentTimeMillis() - expires;
                    if (age > 0) {
                        expires = System.currentTimeMillis() + (age / 5);
                    }
                }
            } else {
                expires = 0;
            }
        }
        return expires;
    }

    /**
     * Appends a fixed four-character suffix, so keys made in debug mode never equal the plain URL.
     */
    public static String makeCacheKey(String url) {
        return url + "['P]";
    }

    /**
     * Only what 1001 is handled: its obj must be a CacheEntry, which is finished; other messages
     * are ignored.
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
