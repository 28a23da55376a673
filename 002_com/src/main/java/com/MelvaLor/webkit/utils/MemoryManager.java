/*
 * Singleton that samples available memory and process RSS on a dedicated checker thread, turns
 * them into a level through MemoryThresholds, and fans level, throttle and report events out to
 * registered callbacks on their own handlers. The start task posts a sample, each sample posts an
 * adjustment, and each adjustment schedules the next sample; while active, the dispatch and report
 * tasks run on their own timers. Memory readers cache their values for 5 s and share one
 * file-content buffer. Named statistics gathered by recordStat are handed to the report listener
 * by the report task.
 */
package com.MelvaLor.webkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.MelvaLor.Public.Interface.IMemoryManagerListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MemoryManager
{

	public static void warmUp() {
    }

    /**
     * Stores the level on every callback before posting, so each task reads the new value;
     * remove-then-post keeps one pending copy per task.
     */
    public void setLevel(int i)
    {
        label0:
        {
            Iterator iterator = callbacks.iterator();
            MemoryCallback memorycallback;
            do
            {
                if(!iterator.hasNext())
                    break label0;
                memorycallback = (MemoryCallback)iterator.next();
                memorycallback.level = i;
                memorycallback.handler.removeCallbacks(memorycallback.levelTask);
                memorycallback.handler.post(memorycallback.levelTask);
                memorycallback.handler.removeCallbacks(memorycallback.levelChangedTask);
                memorycallback.handler.post(memorycallback.levelChangedTask);
            } while(true);
        }
    }

    /**
     * Same pattern as setLevel, for the throttled flag and the onThrottle hook.
     */
    public void setThrottled(boolean flag)
    {
        label0:
        {
            Iterator iterator = callbacks.iterator();
            MemoryCallback memorycallback;
            do
            {
                if(!iterator.hasNext())
                    break label0;
                memorycallback = (MemoryCallback)iterator.next();
                memorycallback.throttled = flag;
                memorycallback.handler.removeCallbacks(memorycallback.throttleTask);
                memorycallback.handler.post(memorycallback.throttleTask);
            } while(true);
        }
    }

    /**
     * The first value for a key creates the stat with count 1; later values add to sum and count
     * and update min, max and last. E.g. 10 then 30 give sum 40, count 2, min 10, max 30, last 30.
     */
    public void recordStat(String s, int i)
    {
        MemoryStat memorystat = (MemoryStat)stats.get(s);
        if(memorystat == null)
            stats.put(s, new MemoryStat(this, i));
        else
        {
            memorystat.sum += i;
            memorystat.count = 1 + memorystat.count;
            memorystat.min = Math.min(memorystat.min, i);
            memorystat.max = Math.max(memorystat.max, i);
            memorystat.last = i;
        }
    }

    /**
     * Built lazily, passing totalKb first and thresholdKb second; the checker thread makes the
     * first call during its setup, before any sample is taken.
     */
    public MemoryThresholds getThresholds() {
        if (thresholds == null) {
            thresholds = new MemoryThresholds(context, totalKb, thresholdKb);
        }
        return thresholds;
    }

    ConcurrentLinkedQueue callbacks;
    public CheckerThread checker;
    public final Runnable pauseTask;
    /**
     * -1 until the first adjustment, so that pass always notifies callbacks.
     */
    int currentLevel;
    /**
     * System low-memory threshold in KB from MemoryInfo; stays Integer.MAX_VALUE when there is no
     * ActivityManager.
     */
    private int thresholdKb;
    /**
     * Device total in KB from /proc/meminfo, or -1 when it cannot be read.
     */
    private int totalKb;
    int availKb;
    int rssKb;
    /**
     * Wall-clock time of the latest sample; AdjustTask times the next sample from it.
     */
    long sampleTimeMillis;
    Object sampleLock;
    int pendingSamples;
    Object countLock;
    ActivityManager activityManager;
    android.app.ActivityManager.MemoryInfo memoryInfo;
    /**
     * Cleared by the pause task; sample and adjust runs that are already queued do nothing while
     * it is false.
     */
    boolean running;
    /**
     * Set when the total is unreadable; the start task then does nothing.
     */
    boolean unsupported;
    ConcurrentHashMap stats;
    final Runnable sampleTask;
    /**
     * Counts report-task runs while a report listener is set; starts at 1.
     */
    int tickCount;
    Context context;
    private final Runnable startTask;
    final Runnable dispatchTask;
    final Runnable reportTask;
    final Runnable adjustTask;
    private MemoryThresholds thresholds;
    static MemoryManager instance;
    static boolean active;
    /**
     * Day number (milliseconds since the epoch divided by 86400000) of the package's last update,
     * 0 until read.
     */
    private static long installDay;
    static String flagValue;
    private static final Runnable flagTask;
    private static int cachedTotalKb;
    private static int cachedPeakKb;
    private static long peakCacheUntil;
    private static long peakCacheMillis;
    private static Pattern memFreePattern;
    private static Pattern cachedMemPattern;
    private static int availCacheKb;
    private static long availCacheUntil;
    private static long availCacheMillis;
    private static Pattern vmRssPattern;
    private static int rssCacheKb;
    private static long rssCacheUntil;
    private static long rssCacheMillis;
    static Context appContext;
    static MemoryReportListener reportListener;
    static IMemoryManagerListener memoryListener;
    private static int reportCount;
    private static long fileCacheUntil;
    private static String fileCacheContent;
    private static String fileCachePath;

    MemoryManager(Context context, byte ignored) {
        this(context);
    }

    private MemoryManager(Context context){
        callbacks = new ConcurrentLinkedQueue();
        currentLevel = -1;
        thresholdKb = 0x7fffffff;
        totalKb = 0;
        availKb = 0;
        rssKb = 0;
        sampleTimeMillis = 0L;
        sampleLock = new Object();
        pendingSamples = 0;
        countLock = new Object();
        activityManager = null;
        memoryInfo = new android.app.ActivityManager.MemoryInfo();
        running = true;
        unsupported = false;
        stats = new ConcurrentHashMap();
        tickCount = 1;
        this.context = null;
        startTask = new ResumeTask(this);
        pauseTask = new PauseTask(this);
        sampleTask = new SampleTask(this);
        dispatchTask = new DispatchTask(this);
        reportTask = new ReportOutputTask(this);
        adjustTask = new AdjustTask(this);
        thresholds = null;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.context = context;
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            // threshold is in bytes; shifting by 10 converts it to KB.
            thresholdKb = (int) (memoryInfo.threshold >> 10);
        }
        totalKb = getTotalMemKb();
        if (totalKb == -1) {
            // Without a total the manager is marked unsupported, but the checker thread is still
            // started.
            unsupported = true;
        }
        checker = new CheckerThread(this);
        // The thread builds its handler asynchronously, so nothing can be posted from here yet.
        checker.start();
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public void addCallback(MemoryCallback memorycallback)
    {
        callbacks.add(memorycallback);
    }

    public static MemoryManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Acts only on a change. Turning on rolls a chance that depends on days since the last update,
     * then the dispatch (14 s) and report (15 s) timers are started or removed; active is still
     * updated when instance is null, but no timer changes.
     */
    public static void setActive(boolean flag) {
        if (active != flag) {
            active = flag;
            if (instance != null) {
                if (active) {
                    if (installDay <= 0L) {
                        try {
                            PackageInfo packageInfo = instance.context.getPackageManager().getPackageInfo(instance.context.getPackageName(), 0);
                            // lastUpdateTime is read by reflection; a failure leaves installDay at
                            // 0, which skips the chance check so active stays on.
                            installDay = (Long) packageInfo.getClass().getField("lastUpdateTime").get(packageInfo) / 86400000L;
                        } catch (Exception exception) {
                        }
                    }
                    if (installDay > 0L) {
                        long now = System.currentTimeMillis();
                        // Day 1 means the update happened today.
                        long days = now / 86400000L - installDay + 1L;
                        // Stays active only by chance, less often the more days passed since the last update
                        active = now % (days <= 1L ? 2L : days) < 1L;
                    }
                }
                Handler handler = instance.checker.handler;
                if (handler != null) {
                    if (active) {
                        handler.postDelayed(instance.dispatchTask, 14000L);
                        handler.postDelayed(instance.reportTask, 15000L);
                    } else {
                        handler.removeCallbacks(instance.dispatchTask);
                        handler.removeCallbacks(instance.reportTask);
                    }
                }
            }
        }
    }

    public static void setFlagValue(String value) {
        // Compares references, not contents; the value is stored only once the checker handler
        // exists, and repeated calls within 20 s collapse into one write.
        if (flagValue != value && instance != null) {
            Handler handler = instance.checker.handler;
            if (handler != null) {
                flagValue = value;
                handler.removeCallbacks(flagTask);
                handler.postDelayed(flagTask, 20000L);
            }
        }
    }

    public static void setReportListener(MemoryReportListener listener) {
        reportListener = listener;
    }

    public static void setMemoryListener(IMemoryManagerListener listener) {
        memoryListener = listener;
    }

    // Reads up to 2048 bytes of a file; the last result is reused for 5 seconds
    static String readProcFile(String s) throws IOException
    {
        long l = System.currentTimeMillis();
        // A single-entry cache: reading another path replaces it, so alternating between paths
        // re-reads each file.
        if(fileCachePath.equals(s) && l < fileCacheUntil)
            return fileCacheContent;
        // Expiry is set before reading, so a failed or empty read keeps returning an empty string
        // for 5 s.
        fileCacheUntil = l + 5000L;
        fileCachePath = s;
        FileInputStream fileinputstream = null;
        try
        {
            fileinputstream = new FileInputStream(s);
            byte[] abyte0 = new byte[2048];
            if (fileinputstream.read(abyte0, 0, 2048) > 0) {
                // The whole 2048-byte buffer is converted, so shorter content is followed by NUL
                // characters, and longer files are cut off.
                String content = new String(abyte0);
                fileCacheContent = content;
                return content;
            }
        }
        catch(Exception exception)
        {
        }
        finally
        {
            if (fileinputstream != null) {
                fileinputstream.close();
            }
        }
        fileCacheContent = "";
        return "";
    }

    public static int getTotalMemKb() {
        try {
            // Total memory does not change, so a positive value is kept for the life of the
            // process.
            if (cachedTotalKb > 0) {
                return cachedTotalKb;
            }
            Matcher matcher = Pattern.compile("MemTotal:\\s*(\\d+)\\s*kB").matcher(readProcFile("/proc/meminfo"));
            if (matcher.find()) {
                cachedTotalKb = Integer.parseInt(matcher.group(1));
                return cachedTotalKb;
            }
        } catch (Exception exception) {
        }
        return -1;
    }

    // /proc/self/status VmHWM <kb>kb峰值使用量
    public static int getPeakRssKb() {
        try {
            long l = System.currentTimeMillis();
            // Peak RSS is reused for peakCacheMillis (5 s).
            if (cachedPeakKb > 0 && l < peakCacheUntil) {
                return cachedPeakKb;
            }
            peakCacheUntil = l + peakCacheMillis;
            Matcher matcher = Pattern.compile("VmHWM:\\s*(\\d+)\\s*kB").matcher(readProcFile("/proc/self/status"));
            if (matcher.find()) {
                cachedPeakKb = Integer.parseInt(matcher.group(1));
                return cachedPeakKb;
            }
        } catch (Exception exception) {
        }
        return -1;
    }

    public static int getAvailMemKb() {
        try {
            long l = System.currentTimeMillis();
            // Only positive values are reused, so a failed read is retried on the next call.
            if (availCacheKb > 0 && l < availCacheUntil) {
                return availCacheKb;
            }
            availCacheUntil = l + availCacheMillis;
            // Prefers ActivityManager's availMem in bytes, shifted to KB.
            if (instance != null) {
                MemoryManager manager = instance;
                long i;
                if (manager.activityManager == null) {
                    i = -1L;
                } else {
                    manager.activityManager.getMemoryInfo(manager.memoryInfo);
                    i = manager.memoryInfo.availMem;
                }
                if (i > 0L) {
                    availCacheKb = (int) (i >> 10);
                    return availCacheKb;
                }
            }
            // Fallback sums MemFree and Cached from /proc/meminfo; e.g. 100000 and 200000 kB give
            // 300000.
            availCacheKb = -1;
            String content = readProcFile("/proc/meminfo");
            Matcher matcher = memFreePattern.matcher(content);
            if (matcher.find()) {
                availCacheKb = Integer.parseInt(matcher.group(1));
            }
            matcher = cachedMemPattern.matcher(content);
            if (matcher.find()) {
                availCacheKb += Integer.parseInt(matcher.group(1));
            }
            return availCacheKb;
        } catch (Exception exception) {
        }

        return -1;
    }

    public static int getRssKb()
    {
        try
        {
            long l = System.currentTimeMillis();
            // Same 5 s reuse rule as the other readers; -1 signals failure.
            if(rssCacheKb > 0 && l < rssCacheUntil)
                return rssCacheKb;
            rssCacheUntil = l + rssCacheMillis;
            Matcher matcher = vmRssPattern.matcher(readProcFile("/proc/self/status"));
            if(matcher.find())
            {
                rssCacheKb = Integer.parseInt(matcher.group(1));
                return rssCacheKb;
            }
        }
        catch(Exception exception) { }
        return -1;
    }

    public void scheduleStart()
    {
        // Does nothing before the checker thread has built its handler; the checker calls this
        // right after building it.
        if(checker.handler != null)
            checker.handler.post(startTask);
    }

	static {
        // Defaults applied once at class load; the cache expiry times start at 0, so the first
        // reads always go to the source.
        instance = null;
        active = false;
        availCacheKb = -1;
        flagValue = null;
        reportListener = null;
        memoryListener = null;
        flagTask = new FlagWriter();
        memFreePattern = Pattern.compile("MemFree:\\s*(\\d+)\\s*kB");
        cachedMemPattern = Pattern.compile("Cached:\\s*(\\d+)\\s*kB");
        vmRssPattern = Pattern.compile("VmRSS:\\s*(\\d+)\\s*kB");
        reportCount = 0;
        cachedTotalKb = -1;
        cachedPeakKb = -1;
        peakCacheUntil = 0L;
        peakCacheMillis = 5000L;
        availCacheUntil = 0L;
        availCacheMillis = 5000L;
        rssCacheKb = -1;
        rssCacheUntil = 0L;
        rssCacheMillis = 5000L;
        fileCacheUntil = 0L;
        fileCacheContent = "";
        fileCachePath = "";
        installDay = 0L;
        appContext = null;
    }

}
