package com.MelvaLor.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import com.MelvaLor.device.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stats taken in processes where StatsModel does not run (push, download service). Each process
 * buffers them and StatsFlushTask appends the buffers to files in its own folder under
 * files/offline_stats; the browser's process moves every folder's stats into StatsModel with
 * writeOfflineStasToModel. The files hold Base64 text of "key=value" lines.
 */
public class StatsModelOffline {
    private static final String ROOT_FOLDER = "offline_stats";
    private static StatsModelOffline sInstance;

    String gShellStats = "";
    String gCustomStat = "";
    String gTrafficStat = "";
    private final Context context;
    private Handler handler;

    private StatsModelOffline(Context context) {
        this.context = context;
    }

    private static synchronized StatsModelOffline getInstance(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new StatsModelOffline(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public static void addOfflineCustomStats(String key) {
        addOfflineCustomStats(AppContextHolder.appContext, key);
    }

    public static void addOfflineCustomStats(Context context, String key) {
        StatsModelOffline stats = getInstance(context);
        if (stats != null && key != null) {
            synchronized (stats) {
                stats.gCustomStat += key + "=1\n";
            }
            stats.flush();
        }
    }

    public static void addOfflineTrafficStat(String key, long bytes) {
        StatsModelOffline stats = getInstance(AppContextHolder.appContext);
        if (stats != null && key != null) {
            synchronized (stats) {
                stats.gTrafficStat += key + "=" + bytes + "\n";
            }
            stats.flush();
        }
    }

    public static void addOfflineShellSelfStats(Context context, String key, String value) {
        StatsModelOffline stats = getInstance(context);
        if (stats != null && key != null) {
            synchronized (stats) {
                stats.gShellStats += key + "=" + (value != null ? value.replace('\n', ' ') : "") + "\n";
            }
            stats.flush();
        }
    }

    private synchronized void flush() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("StatsModelOffline");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (StatsModelOffline.this) {
                    new StatsFlushTask(StatsModelOffline.this).run();
                }
            }
        });
    }

    String getCurProcessStatsFolderPath() {
        String name = String.valueOf(android.os.Process.myPid());
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == android.os.Process.myPid() && info.processName != null) {
                    name = info.processName.replace(':', '_');
                }
            }
        }
        File folder = new File(new File(context.getFilesDir(), ROOT_FOLDER), name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    String getDecodeString(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(Base64.decode(out.toByteArray(), Base64.DEFAULT), "utf-8");
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    void saveEncodeString(String path, String text) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(Base64.encode(text.getBytes("utf-8"), Base64.DEFAULT));
        } catch (Exception e) {
            // The buffer is dropped like the original write failure would.
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static Map<String, Long> parseCounts(String text, Map<String, Long> counts) {
        for (String line : text.split("\n")) {
            int eq = line.lastIndexOf('=');
            if (eq > 0) {
                try {
                    long value = Long.parseLong(line.substring(eq + 1).trim());
                    String key = line.substring(0, eq);
                    Long old = counts.get(key);
                    counts.put(key, (old != null ? old : 0L) + value);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return counts;
    }

    /** The file's counts with the buffer's added, one "key=sum" line each; "" if there are none. */
    String getStatsContent(String path, String buffer) {
        Map<String, Long> counts = parseCounts(buffer, parseCounts(getDecodeString(path), new LinkedHashMap<String, Long>()));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Long> entry : counts.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return sb.toString();
    }

    /** Moves the stats that every process left in files into StatsModel, then deletes the files. */
    public static void writeOfflineStasToModel(Context context) {
        StatsModelOffline stats = getInstance(context);
        if (stats == null) {
            return;
        }
        File[] folders = new File(stats.context.getFilesDir(), ROOT_FOLDER).listFiles();
        if (folders == null) {
            return;
        }
        synchronized (stats) {
            for (File folder : folders) {
                File custom = new File(folder, "stats_custom.ini");
                for (Map.Entry<String, Long> e : parseCounts(stats.getDecodeString(custom.getPath()), new LinkedHashMap<String, Long>()).entrySet()) {
                    StatsModel.addCustomStats(e.getKey(), e.getValue().intValue());
                }
                File traffic = new File(folder, "stats_traffic.ini");
                for (Map.Entry<String, Long> e : parseCounts(stats.getDecodeString(traffic.getPath()), new LinkedHashMap<String, Long>()).entrySet()) {
                    StatsModel.addTrafficStat(e.getKey(), e.getValue().intValue());
                }
                File shell = new File(folder, "stats_shell.ini");
                for (String line : stats.getDecodeString(shell.getPath()).split("\n")) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        StatsModel.addShellSelfStats(line.substring(0, eq), line.substring(eq + 1));
                    }
                }
                custom.delete();
                traffic.delete();
                shell.delete();
            }
        }
    }
}
