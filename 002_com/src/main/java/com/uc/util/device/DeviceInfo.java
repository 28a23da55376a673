package com.uc.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.MelvaLor.device.AppContextHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/** What the program knows of the device: screen sizes (kept current by the activity), ids, cpu and memory. */
public final class DeviceInfo {

    /** Screen size in pixels in the current orientation. */
    public static int screenWidth;
    public static int screenHeight;
    /** The same size, as the layout code reads it. */
    public static int width;
    public static int height;
    /** The display's own size, portrait. */
    public static int rawWidth;
    public static int rawHeight;
    /** The screen less the status bar. */
    public static int contentWidth;
    public static int contentHeight;
    /** The main frame's last laid-out size. */
    public static int layoutWidth;
    public static int layoutHeight;
    /** 1 portrait, 2 landscape. */
    public static int screenState = 1;
    public static float density = 1f;
    public static int densityDpi = 160;
    public static int shownGuideVersion;
    public static int currentGuideVersion = 1;

    private static Context sContext;

    private DeviceInfo() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        width = screenWidth;
        height = screenHeight;
        rawWidth = Math.min(dm.widthPixels, dm.heightPixels);
        rawHeight = Math.max(dm.widthPixels, dm.heightPixels);
        if (contentWidth == 0) {
            contentWidth = screenWidth;
            contentHeight = screenHeight;
        }
        density = dm.density;
        densityDpi = dm.densityDpi;
        screenState = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    private static Context context() {
        return sContext != null ? sContext : AppContextHolder.appContext;
    }

    // ---- screen

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getDeviceWidth() {
        return screenWidth;
    }

    public static int getDeviceHeight() {
        return screenHeight;
    }

    public static int getMinSide() {
        return Math.min(screenWidth, screenHeight);
    }

    public static int getPanelWidth() {
        return getMinSide();
    }

    public static int getPortraitHeight() {
        return Math.max(screenWidth, screenHeight);
    }

    public static int getLandscapeHeight() {
        return Math.min(screenWidth, screenHeight);
    }

    public static int getMaxWidth() {
        return Math.max(screenWidth, screenHeight);
    }

    public static int getMaxHeight() {
        return Math.max(screenWidth, screenHeight);
    }

    /** 1 portrait, 2 landscape, from the current screen size. */
    public static int getOrientation() {
        return screenWidth > screenHeight ? 2 : 1;
    }

    /** The screen's diagonal in inches. */
    public static double getScreenInches() {
        Context c = context();
        if (c == null) {
            return 0;
        }
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    public static void setLayerType(View view, int type) {
        if (view != null && Build.VERSION.SDK_INT >= 11) {
            view.setLayerType(type, null);
        }
    }

    public static void buildLayer(View view) {
        if (view != null && Build.VERSION.SDK_INT >= 11 && view.getWidth() > 0 && view.isAttachedToWindow()) {
            view.buildLayer();
        }
    }

    // ---- system

    /** The release as a number such as 4.4 (major.minor). */
    public static float getSystemVersion() {
        String release = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        String[] parts = release.split("\\.");
        try {
            return Float.parseFloat(parts[0] + "." + (parts.length > 1 ? parts[1] : "0"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static String getChannel() {
        return Build.BRAND;
    }

    public static String getLocalDeviceName() {
        return Build.MODEL;
    }

    // ---- ids

    private static TelephonyManager telephony() {
        Context c = context();
        return c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei() {
        try {
            TelephonyManager tm = telephony();
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            TelephonyManager tm = telephony();
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSubscriberId() {
        return getImsi();
    }

    /** The device's id: the IMEI, else the Android id. */
    public static String getDeviceId() {
        String imei = getImei();
        if (imei.length() > 0) {
            return imei;
        }
        Context c = context();
        String id = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0 || !nif.getName().startsWith("wlan")) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface to read
        }
        return "";
    }

    // ---- cpu

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** arm, x86 or mips, from the ABI. */
    public static String getCpuFamily() {
        String abi = getCpuAbi();
        if (abi.startsWith("arm")) {
            return "arm";
        }
        if (abi.startsWith("x86")) {
            return "x86";
        }
        return abi.startsWith("mips") ? "mips" : abi;
    }

    /**
     * The architecture under the names the startup checks compare: armv5 or armv7 (from the
     * armeabi ABIs), armv8 for arm64, x86 and mips; any other ABI as it is.
     */
    public static String getCpuArch() {
        String abi = getCpuAbi();
        if (abi.equals("armeabi-v7a")) {
            return "armv7";
        }
        if (abi.equals("armeabi")) {
            return "armv5";
        }
        if (abi.startsWith("arm64")) {
            return "armv8";
        }
        String family = getCpuFamily();
        return family.equals("x86") || family.equals("mips") ? family : abi;
    }

    public static String getCpuArchInfo() {
        return getCpuAbi() + " (" + getCpuFamily() + ")";
    }

    public static String getCpuArchDescription() {
        return getCpuArchInfo();
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest cpu frequency in kHz, or 0 when unknown. */
    public static int getCpuFrequency() {
        String s = readFirstLine(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- memory

    /** Total memory in bytes. */
    public static long getTotalMemory() {
        Context c = context();
        if (c == null) {
            return Runtime.getRuntime().maxMemory();
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    /** Free memory of the system in kB. */
    public static int getFreeMemory() {
        Context c = context();
        if (c == null) {
            return (int) (Runtime.getRuntime().freeMemory() / 1024L);
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return (int) (info.availMem / 1024L);
    }

    /** This process's resident memory in kB. */
    public static int getRss() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info.getTotalPss();
    }

    private static String readFirstLine(File f) {
        if (!f.canRead()) {
            return null;
        }
        try {
            BufferedReader r = new BufferedReader(new FileReader(f));
            try {
                return r.readLine();
            } finally {
                r.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
