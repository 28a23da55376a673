package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.jnibridge.ModelAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The browser's statistics: counters by category and key, the shell's own text stats, and event
 * records (error pages, DNS answers, playback, payments...). They live in memory, are written to
 * the files folder by saveData and read back on first use. The crash flags are kept in shared
 * preferences at once, so that a run that ends without resetCrashFlags is seen on the next start.
 */
public class StatsModel {
    static final String CATEGORY_CUSTOM = "custom";
    static final String CATEGORY_TRAFFIC = "traffic";
    private static final String STATS_FILE = "stats/stats_model.ini";
    private static final String PREFS_NAME = "stats_model";
    private static final String PREFS_CRASH_FLAGS = "crash_flags";
    /** Set by unexpectedStop for a running browser; the other bits come from changeCrashState. */
    private static final int CRASH_FLAG_RUNNING = 1;
    /** Records past this many drop the oldest. */
    private static final int MAX_RECORDS = 200;

    private static final Map<String, Map<String, Integer>> gCounters = new HashMap<String, Map<String, Integer>>();
    private static final Map<String, String> gShellSelfStats = new HashMap<String, String>();
    private static final ArrayList<String> gRecords = new ArrayList<String>();
    private static boolean gLoaded;
    private static Handler gAsyncHandler;
    private static ModelAgent gModelAgent;

    public static void setModelAgentListener(ModelAgent agent) {
        gModelAgent = agent;
    }

    public static synchronized int getCount(String category, String key) {
        ensureLoaded();
        Map<String, Integer> counters = gCounters.get(category);
        Integer count = counters != null ? counters.get(key) : null;
        return count != null ? count : 0;
    }

    private static synchronized void addCount(String category, String key, int value) {
        if (key == null || key.length() == 0) {
            return;
        }
        ensureLoaded();
        Map<String, Integer> counters = gCounters.get(category);
        if (counters == null) {
            counters = new HashMap<String, Integer>();
            gCounters.put(category, counters);
        }
        Integer old = counters.get(key);
        counters.put(key, (old != null ? old : 0) + value);
    }

    private static synchronized void addRecord(String type, Object... fields) {
        ensureLoaded();
        StringBuilder sb = new StringBuilder(type);
        for (Object field : fields) {
            sb.append('|').append(field != null ? String.valueOf(field).replace('|', ' ') : "");
        }
        gRecords.add(sb.toString());
        if (gRecords.size() > MAX_RECORDS) {
            gRecords.remove(0);
        }
    }

    public static void addCustomStats(String key) {
        addCount(CATEGORY_CUSTOM, key, 1);
    }

    public static void addCustomStats(String key, int value) {
        addCount(CATEGORY_CUSTOM, key, value);
    }

    public static void asyncAddCustomStats(final String key) {
        postAsync(new Runnable() {
            @Override
            public void run() {
                addCustomStats(key);
            }
        });
    }

    public static void addMenuStats(String key) {
        addCount("menu", key, 1);
    }

    public static void addFunStateStats(String key) {
        addCount("fun_state", key, 1);
    }

    public static void addAddonSpacStat(String addonId, String key) {
        addCount("addon_spac", addonId + "_" + key, 1);
    }

    public static void addAddonMgrStat(String addonId, String key) {
        addCount("addon_mgr", addonId + "_" + key, 1);
    }

    public static void addHomePageClick(int position, int count) {
        addCount("homepage", String.valueOf(position), count);
    }

    public static void addTrafficStat(String key, int bytes) {
        addCount(CATEGORY_TRAFFIC, key, bytes);
    }

    public static void asyncAddTrafficStat(final String key, final int bytes) {
        postAsync(new Runnable() {
            @Override
            public void run() {
                addTrafficStat(key, bytes);
            }
        });
    }

    public static void addPluginStats() {
        addCount("plugin", "flash", 1);
    }

    public static void addClickPayPlugin(String pluginId, String url) {
        addCount("pay_plugin", String.valueOf(pluginId), 1);
        addRecord("pay_plugin", pluginId, url);
    }

    public static void addExtStats(String extUrl) {
        addCount("ext", extUrl, 1);
    }

    public static synchronized void addShellSelfStats(String key, String value) {
        ensureLoaded();
        gShellSelfStats.put(key, value);
    }

    public static synchronized String getShellSelfStats(String key) {
        ensureLoaded();
        return gShellSelfStats.get(key);
    }

    public static void addStats(String url, boolean isReload, boolean fromKey, boolean skipReferer, boolean fromNotifyIcon, boolean smartReaderEnabled) {
        addRecord("page", url, isReload, fromKey, skipReferer, fromNotifyIcon, smartReaderEnabled);
    }

    public static void addErrorPage(int errorCode, String description, String failingUrl) {
        addCount("error_page", String.valueOf(errorCode), 1);
        addRecord("error_page", errorCode, description, failingUrl);
    }

    public static void addDnsStats(String domain, String ip, int status) {
        addRecord("dns", domain, ip, status);
    }

    public static void addAliUrlStats(String time, String url, String referer, String httpCode, String newLocation, String title) {
        addRecord("ali_url", time, url, referer, httpCode, newLocation, title);
    }

    public static void addAlipayStats(String resultStatus, String memo, String result, String callbackUrl) {
        addCount("alipay", String.valueOf(resultStatus), 1);
        addRecord("alipay", resultStatus, memo, result, callbackUrl);
    }

    public static void alipaySetValue(String time, String tag, String payInfo) {
        addRecord("alipay_order", time, tag, payInfo);
    }

    public static void addCustomCloudSpeedStats(String url, boolean canConnectFoxy, int networkType, boolean proxyMobile,
            boolean proxyWifi, int webAccess, int directWap) {
        addRecord("cloud_speed", url, canConnectFoxy, networkType, proxyMobile, proxyWifi, webAccess, directWap);
    }

    public static void loadingStateChange(int mediaType, int totalDuration, int rate, String url, boolean started, double playTime) {
        addRecord("playback", mediaType, totalDuration, rate, url, started, playTime);
    }

    public static void notifyLoadInfo(String info) {
        addRecord("load_info", info);
    }

    /** The records taken since the last clear, oldest first. */
    public static synchronized ArrayList<String> getRecords() {
        ensureLoaded();
        return new ArrayList<String>(gRecords);
    }

    private static SharedPreferences getPrefs() {
        Context context = AppContextHolder.appContext;
        return context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
    }

    /** Reports a start after a run that ended without resetCrashFlags, then marks this run. */
    public static void unexpectedStop() {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        int flags = prefs.getInt(PREFS_CRASH_FLAGS, 0);
        if ((flags & CRASH_FLAG_RUNNING) != 0) {
            addCustomStats("crash_" + flags);
        }
        prefs.edit().putInt(PREFS_CRASH_FLAGS, CRASH_FLAG_RUNNING).commit();
    }

    public static void changeCrashState(int bit, boolean on) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        int flags = prefs.getInt(PREFS_CRASH_FLAGS, 0);
        flags = on ? flags | (1 << bit) : flags & ~(1 << bit);
        prefs.edit().putInt(PREFS_CRASH_FLAGS, flags).commit();
    }

    public static void resetCrashFlags() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putInt(PREFS_CRASH_FLAGS, 0).commit();
        }
    }

    private static synchronized void postAsync(Runnable task) {
        if (gAsyncHandler == null) {
            HandlerThread thread = new HandlerThread("StatsModel");
            thread.start();
            gAsyncHandler = new Handler(thread.getLooper());
        }
        gAsyncHandler.post(task);
    }

    private static File getStatsFile() {
        Context context = AppContextHolder.appContext;
        return context != null ? new File(context.getFilesDir(), STATS_FILE) : null;
    }

    private static void ensureLoaded() {
        if (gLoaded) {
            return;
        }
        File file = getStatsFile();
        if (file == null) {
            return;
        }
        gLoaded = true;
        if (!file.exists()) {
            return;
        }
        Properties props = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            props.load(in);
        } catch (Exception e) {
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        int records = 0;
        for (String name : props.stringPropertyNames()) {
            String value = props.getProperty(name);
            if (name.startsWith("c.")) {
                int dot = name.indexOf('.', 2);
                if (dot > 0) {
                    addCount(name.substring(2, dot), name.substring(dot + 1), toInt(value, 0));
                }
            } else if (name.startsWith("s.")) {
                gShellSelfStats.put(name.substring(2), value);
            } else if (name.startsWith("r.")) {
                records++;
            }
        }
        for (int i = 0; i < records; i++) {
            String record = props.getProperty("r." + i);
            if (record != null) {
                gRecords.add(record);
            }
        }
    }

    /** The decimal number in the text, or the default. */
    static int toInt(String text, int defaultValue) {
        try {
            return text != null ? Integer.parseInt(text.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Writes everything taken so far to the stats file. */
    public static synchronized void saveData() {
        ensureLoaded();
        File file = getStatsFile();
        if (file == null) {
            return;
        }
        Properties props = new Properties();
        for (Map.Entry<String, Map<String, Integer>> category : gCounters.entrySet()) {
            for (Map.Entry<String, Integer> counter : category.getValue().entrySet()) {
                props.setProperty("c." + category.getKey() + "." + counter.getKey(), String.valueOf(counter.getValue()));
            }
        }
        for (Map.Entry<String, String> stat : gShellSelfStats.entrySet()) {
            props.setProperty("s." + stat.getKey(), stat.getValue() != null ? stat.getValue() : "");
        }
        for (int i = 0; i < gRecords.size(); i++) {
            props.setProperty("r." + i, gRecords.get(i));
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            props.store(out, null);
        } catch (Exception e) {
            // The stats of this run stay in memory for the next save.
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
