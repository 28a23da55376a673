/*
 * Collects memory figures and a counter named pv and writes them to an encrypted file in the data
 * directory. On a later run it reads that file back into a MemStats, adds a crash-marker code, and
 * deletes the file. A single instance owns one handler on the background looper.
 * MemoryMonitorTask, PeriodicSaveTask and SaveStatsTask all post to that handler and share its
 * rss, free, pv, startTime and expired fields. Sampling begins when an app-state notification
 * carries true: checkReportTiming then queues the monitor after 5 s, unless the three-day window
 * has passed.
 */
package com.uc.browser;

import com.MelvaLor.model.SettingFlags;
import com.uc.GlobalConst;
import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.codec.ByteUtils;
import com.uc.util.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class CrashMemStats implements Observer {
    /**
     * Gates every write in saveStatsFile and each sample in MemoryMonitorTask; readStatsFile does
     * its work only while this is false.
     */
    public static boolean enabled = false;
    private static CrashMemStats instance = null;
    public int pv = 0;
    public MemStats stats = new MemStats(this);
    private String statsFilePath = null;
    private boolean crashStateChecked = false;
    private int runtimeMinutes = 0;
    long startTime = 0;
    int rss = 0;
    int free = 0;
    /**
     * Once true, saved rss and free become 0 and checkReportTiming no longer schedules the
     * monitor.
     */
    public boolean expired = false;
    public NamedHandler handler = null;
    public long lastTime = 0;
    private long firstReportMinutes = 0;

    public Runnable saveTask = new SaveStatsTask(this);
    private Runnable monitorTask = new MemoryMonitorTask(this);
    Runnable periodicSaveTask = new PeriodicSaveTask(this);

    public static CrashMemStats getInstance() {
        if (instance == null) {
            instance = new CrashMemStats();
        }
        return instance;
    }

    private CrashMemStats() {
        // Every task this class creates is posted to this handler, so it runs on the background
        // looper.
        handler = new NamedHandler("CrashMemStates90", BackgroundExecutor.backgroundLooper());
        statsFilePath = GlobalConst.gDataDir + "/NovaBrowser_meminfo_data";
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_APP_STATE);
    }

    /**
     * Starts the periodic save: the stats file is written every 60 s from now on (each write
     * still needs enabled).
     */
    public final void start() {
        // Removing first keeps repeated start calls from running two save chains at once.
        handler.removeCallbacks(periodicSaveTask);
        handler.postDelayed(periodicSaveTask, 60000);
    }

    @Override
    public final void notify(Message2 message) {
        // The cast assumes the app-state payload is a Boolean; only true triggers the timing
        // check.
        if ((message.id == NotificationCenter.NOTIFY_APP_STATE) && ((Boolean)message.data)) {
            checkReportTiming();
        }
    }

    final void saveStatsFile() {
        if (enabled) {
            try {
                File statsFile = new File(statsFilePath);
                if (!statsFile.exists()) {
                    statsFile.createNewFile();
                }
                // Opening without append truncates the file, so each save replaces the previous
                // figures.
                FileOutputStream fos = new FileOutputStream(statsFile);
                long currentTime = System.currentTimeMillis();
                // After expiry the file keeps pv and runtime but reports zero memory.
                int currentRss = expired ? 0 : rss;
                int currentFree = expired ? 0 : free;
                // Whole minutes since startTime, truncated by integer division: 150000 ms elapsed
                // gives 2.
                runtimeMinutes = (int) (currentTime - startTime) / 1000 / 60;
                // The result is one line such as pv:3,runtime:2,rss:..., which parseStats splits
                // back by comma and colon.
                String stats = String.format("pv:%d,runtime:%d,rss:%d,free:%d", new Object[] {
                    Integer.valueOf(pv), Integer.valueOf(runtimeMinutes), Integer.valueOf(currentRss), Integer.valueOf(currentFree)});
                fos.write(ByteUtils.encrypt(stats.getBytes(), ByteUtils.DEFAULT_KEY));
                fos.flush();
                fos.close();
            } catch (Exception e) {
                new StringBuilder("CrashMemstats.saveStatsFile ").append(e.toString());
            }
        }
    }

    public final void readStatsFile() {
        if (!enabled) {
            try {
                File statsFile = new File(statsFilePath);
                if (statsFile.exists()) {
                    FileInputStream in = new FileInputStream(statsFile);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // The whole file is gathered in 1024-byte chunks so that decryption receives
                    // the full content at once.
                    while ((len = in.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    String stats = new String(ByteUtils.decrypt(baos.toByteArray(), ByteUtils.DEFAULT_KEY));
                    parseStats(stats);
                    checkCrashState();
                    // Deleting after parsing means each saved record is reported once; if parsing
                    // throws, this step is skipped and the file stays for the next read.
                    FileUtils.delete(statsFile);
                    in.close();
                    baos.close();
                }
            } catch (Exception e) {
                new StringBuilder("readStatsFile ").append(e.toString());
            }
        }
    }

    private void parseStats(String stats) {
        // Entries without exactly one colon are ignored, and so are unknown keys; a non-numeric
        // value throws and ends the read. Example: pv:3,runtime:12 sets pv to 3 and runtime to 12
        // and leaves rss and free as they were.
        String[] strs = stats.split(",");
        for (String s : strs) {
            String[] values = s.split(":");
            if (values.length == 2) {
                if (values[0].equals("pv")) {
                    this.stats.pv = Integer.parseInt(values[1]);
                } else if (values[0].equals("runtime")) {
                    this.stats.runtime = Integer.parseInt(values[1]);
                } else if (values[0].equals("rss")) {
                    this.stats.rss = Integer.parseInt(values[1]);
                } else if (values[0].equals("free")) {
                    this.stats.free = Integer.parseInt(values[1]);
                }
            }
        }
        // readStatsFile calls this again afterwards; the crashStateChecked flag turns that second
        // call into a no-op.
        checkCrashState();
    }

    public final void checkCrashState() {
        // The code is computed once per instance; later calls keep the first result.
        if (!this.crashStateChecked) {
            this.crashStateChecked = true;
            File crashFile = new File(GlobalConst.gDataDir + "/NovaBrowser/crash");
            File crashBgFile = new File(GlobalConst.gDataDir + "/NovaBrowser/crashbg");
            File crashLogFile = new File(GlobalConst.gDataDir + "/NovaBrowser/USD.crashLog");
            // 0: no crash marker, 1/2: foreground crash with/without log, 3/4: background crash with/without log
            if (!crashFile.exists() && !crashBgFile.exists()) {
                stats.crashState = 0;
            } else if (crashFile.exists()) {
                if (crashLogFile.exists()) {
                    stats.crashState = 1;
                } else {
                    stats.crashState = 2;
                }
            } else if (crashBgFile.exists()) {
                if (crashLogFile.exists()) {
                    stats.crashState = 3;
                } else {
                    stats.crashState = 4;
                }
            }
        }
    }

    public final void checkReportTiming() {
        if (!expired) {
            long t = System.currentTimeMillis();
            long firstTime = SettingFlags.getLongValue("FLAG_FIRST_REPORT_MEMORY_TIME");
            // A negative stored value counts as unset, so the current time is saved as the first
            // report time.
            if (firstTime < 0) {
                SettingFlags.setLongValue("FLAG_FIRST_REPORT_MEMORY_TIME", t);
                firstTime = t;
            }
            firstReportMinutes = firstTime / 1000 / 60;
            // Example: a first time at minute 1000 and now at minute 5321 gives 4321, which
            // exceeds 4320 and sets expired; at minute 5320 the monitor is still scheduled. Taking
            // the absolute value also expires the window when the clock has moved back by more
            // than 4320 minutes.
            long elapsedMinutes = (t / 1000 / 60 - firstReportMinutes);
            // monitoring stops 4320 minutes (three days) after the first report
            if (((elapsedMinutes < 0 ? -elapsedMinutes : elapsedMinutes) > 4320 ? 1 : 0) != 0) {
                expired = true;
                return;
            }
            // Starts the 5-second monitor loop; from here MemoryMonitorTask reposts itself.
            this.handler.postDelayed(this.monitorTask, 5000);
        }
    }
}
