package com.MelvaLor.webkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.MelvaLor.device.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's screen, memory and processor figures that the engine tunes itself by.
 */
public final class DeviceMetrics {
    private DeviceMetrics() {
    }

    private static Context context() {
        return AppContextHolder.getAppContext();
    }

    private static DisplayMetrics display() {
        Context context = context();
        return context != null ? context.getResources().getDisplayMetrics() : new DisplayMetrics();
    }

    public static int getScreenWidth() {
        return display().widthPixels;
    }

    public static int getScreenHeight() {
        return display().heightPixels;
    }

    public static int getScreenLongSide() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    public static int getScreenWidthDp() {
        DisplayMetrics metrics = display();
        return metrics.density > 0 ? Math.round(metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }

    public static int getScreenHeightDp() {
        DisplayMetrics metrics = display();
        return metrics.density > 0 ? Math.round(metrics.heightPixels / metrics.density) : metrics.heightPixels;
    }

    public static ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        Context context = context();
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                manager.getMemoryInfo(info);
            }
        }
        return info;
    }

    /** The device's memory in bytes. */
    public static long getTotalMemory() {
        long total = getMemoryInfo().totalMem;
        return total > 0 ? total : Runtime.getRuntime().maxMemory();
    }

    public static long getMemorySize() {
        return getTotalMemory();
    }

    /** Below 512 MB a device counts as low on memory. */
    public static boolean isLowMemoryDevice() {
        return getTotalMemory() < 512L * 1024L * 1024L;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The fastest core's top frequency in MHz, 0 when the system does not tell. */
    public static int getCpuMaxFreqMHz() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            return line == null ? 0 : Integer.parseInt(line.trim()) / 1000;
        } catch (IOException | NumberFormatException e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
