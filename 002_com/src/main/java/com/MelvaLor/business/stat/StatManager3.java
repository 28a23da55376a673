/*
 * Central holder for page statistics. A lazily created singleton owns a BatchStat for page keys,
 * public references to the other stat objects, and enable flags. Static helpers extract hosts,
 * detect local pages and send one-off reports for text length, zoom scale and URLs. Each report is
 * gated by an integer WebSettings switch and builds, fills and commits a fresh StatReport per
 * call.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;
import com.MelvaLor.webkit.WebSettings;

import java.net.MalformedURLException;
import java.net.URL;

public class StatManager3 {
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Singleton mode.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private StatManager3() {
        // batch exists before the instance is published through Holder, so recordPage can use it
        // from the first call.
        batch = new BatchStat(this);
    }

    public static StatManager3 getInstance() {
        // The JVM initializes Holder on first access, so the instance is built lazily and exactly
        // once without explicit locking.
        return Holder.INSTANCE;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Singleton Pattern, providing delay initialization(To take advantage of Java's loading
    // mechanism when StatManager has been loaded)
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static class Holder {
        private static final StatManager3 INSTANCE = new StatManager3();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public methods.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public final synchronized void recordPage(String url) {
        // Locks the manager, after which BatchStat locks itself in recordKey. The full URL is the
        // key, not its host.
        batch.recordKey(url);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Static helpers.
    // ///////////////////////////////////////////////////////////////////////////////////////////

    // Get host if the url represented can be resolved into a URL object successfully, otherwise
    // return itself.
    public static String extractHost(String url) {
        try {
            URL aUrl = new URL(url);
            return aUrl.getHost();
        } catch (MalformedURLException e) {
        }

        return url;
    }

    // Null urls and urls with the "ext:lp:" prefix count as local pages.
    public static boolean isLocalPage(String url) {
        // So null and "ext:lp:home" are local, while every other URL, including an empty one, is
        // not.
        if (url == null || url.startsWith("ext:lp:"))
            return true;

        return false;
    }

    public static void reportLength(int length) {
        // A switch value of 0 disables the report, and any other value, including a negative one,
        // enables it.
        if (0 != WebSettings.getInstance().getIntValue("u3pb_s_zyfz")) {
            StatReport item = new StatReport(StatCategory.CORE_STAT, ID1);
            StatParams record = StatReport.newParams();
            record.put("length", length);
            item.addParams(record);
            item.commit();
        }
    }

    public static void reportZoomScale(float textZoom, float pageZoom) {
        if (0 != WebSettings.getInstance().getIntValue("u3pb_sqzsf")) {
            StatReport item = new StatReport(StatCategory.CORE_STAT, ID2);
            StatParams record = StatReport.newParams();
            // Scales are sent as truncated percentages, so 1.25 becomes 125 and 0.999 becomes 99.
            record.put("fs", (int) (textZoom * 100));
            record.put("is", (int) (pageZoom * 100));
            item.addParams(record);
            item.commit();
        }
    }

    public static void reportUrl(String url) {
        // Null or empty URLs return before the switch is even read.
        if (url == null || url.length() == 0)
            return;
        // Uses the same switch and id as reportZoomScale. Enabling it turns on the zoom, URL and
        // absolute URL reports together.
        if (0 != WebSettings.getInstance().getIntValue("u3pb_sqzsf")) {
            StatReport item = new StatReport(StatCategory.CORE_STAT, ID2);
            StatParams record = StatReport.newParams();
            record.put("url", url);
            item.addParams(record);
            item.commit();
        }
    }

    public static void reportAbsUrl(String absUrl) {
        // Same guard and switch as reportUrl; only the column name differs.
        if (absUrl == null || absUrl.length() == 0)
            return;
        if (0 != WebSettings.getInstance().getIntValue("u3pb_sqzsf")) {
            StatReport item = new StatReport(StatCategory.CORE_STAT, ID2);
            StatParams record = StatReport.newParams();
            record.put("aurl", absUrl);
            item.addParams(record);
            item.commit();
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public stat instances.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public PbFixStat pbFixStat = null;
    /**
     * These fields and pbFixStat start null and are never assigned in this class. Reading one
     * before something sets it yields null.
     */
    public AdExpandStat adExpandStat = null;
    public AdTimeStat adTimeStat = null;
    public AdBlockCountStat adBlockCountStat = null;
    public AdbPagesStat adbPagesStat = null;
    public AdbRulesStat adbRulesStat = null;
    public AdbAppPagesStat adbAppPagesStat = null;
    public AdbAppRulesStat adbAppRulesStat = null;
    public AdbCacheStat adbCacheStat = null;

    public BlCounterStat blCounterStat = null;
    /**
     * These four are built together with the manager, unlike the null fields above.
     */
    public PageStitchStat pageStitchStat = new PageStitchStat();
    public ReaderOpeningStat readerOpeningStat = new ReaderOpeningStat();
    public ScriptDelayStat scriptDelayStat = new ScriptDelayStat();
    public ZoomStat zStat = new ZoomStat();
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Miscellaneous.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static final String ID1 = "u3pb_zyfz";
    private static final String ID2 = "u3pb_qzsf_bl";

    private BatchStat batch = null;

    /**
     * Public switches and sampling state that this class itself never reads.
     */
    public boolean pbEnabled = false;
    public boolean adbEnabled = false;
    public boolean cacheEnabled = false;
    public boolean fixEnabled = false;
    public boolean zyfzEnabled = false;
    public boolean qzsfEnabled = false;

    public int sampleCount = 0;
    public long startTime = -1;
}
