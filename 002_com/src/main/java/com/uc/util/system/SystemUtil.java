package com.uc.util.system;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.MelvaLor.device.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/** Helpers over the Android system: device checks, clipboard, locale, packages, screen. */
public final class SystemUtil {

    private static Context sContext;
    private static Activity sActivity;
    private static int sScreenWidth;
    private static int sScreenHeight;
    private static String sDeviceId;

    private SystemUtil() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context context() {
        if (sContext != null) {
            return sContext;
        }
        return AppContextHolder.appContext != null ? AppContextHolder.appContext : AppContextHolder.context;
    }

    public static void setupActivity(Activity activity) {
        sActivity = activity;
        init(activity);
    }

    public static void initScreenInfo(Activity activity) {
        setupActivity(activity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;
    }

    public static boolean isReady() {
        return context() != null;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // ---- versions and device classes

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /**
     * The first flag the web engine starts with (its own engine to be installed): true on
     * Android 4.0 (API 14) and up, the levels the bundled engine runs on.
     */
    public static boolean isIceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /**
     * The second flag the web engine starts with (the system WebView to be used): true when the
     * CPU isn't an ARM one, which the bundled engine is built for.
     */
    public static boolean isNonArmCpu() {
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return !abi.startsWith("arm");
    }

    public static boolean isBelowAndroid412() {
        return Build.VERSION.SDK_INT < 16;
    }

    public static boolean isLegacySystem() {
        return Build.VERSION.SDK_INT < 11;
    }

    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < 11;
    }

    public static boolean isHardwareAccelerationSupported() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isHardwareAccelerated(Canvas canvas) {
        return canvas != null && canvas.isHardwareAccelerated();
    }

    /** Whether the activity's window draws with hardware acceleration. */
    public static boolean isHardwareAccelerated() {
        return sActivity != null && (sActivity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0;
    }

    /** Hardware layers are kept only from Jelly Bean on, where they draw text reliably. */
    public static boolean isHardwareLayerAllowed() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isSoftwareLayerDisabled() {
        return Build.VERSION.SDK_INT < 11;
    }

    public static boolean isAnimationSupported() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isAnimationEnabled() {
        return isAnimationSupported() && !isSlowDevice();
    }

    public static boolean supportsAnimation() {
        return isAnimationSupported();
    }

    public static boolean supportsAnimator() {
        return Build.VERSION.SDK_INT >= 11;
    }

    private static long totalMemory() {
        Context c = context();
        if (c == null) {
            return Runtime.getRuntime().maxMemory();
        }
        android.app.ActivityManager am = (android.app.ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** Two or more cores and over a gigabyte of memory. */
    public static boolean isHighEndDevice() {
        return Runtime.getRuntime().availableProcessors() >= 2 && totalMemory() > 1024L * 1024 * 1024;
    }

    public static boolean isSlowDevice() {
        return Runtime.getRuntime().availableProcessors() < 2 || totalMemory() < 512L * 1024 * 1024;
    }

    /** Devices that need their own handling: the ones without multi-window room (small screens). */
    public static boolean isSpecialDevice() {
        return sScreenWidth > 0 && Math.min(sScreenWidth, sScreenHeight) < 320;
    }

    public static boolean isCompatMode() {
        return Build.VERSION.SDK_INT < 14;
    }

    public static boolean isCompactWindowMode() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean needsDecorViewSetup() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean needsDrawWorkaround() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Views must invalidate through postInvalidate when not on the main thread. */
    public static boolean isOffMainThread() {
        return !isMainThread();
    }

    public static boolean shouldKeepSystemUi() {
        return Build.VERSION.SDK_INT < 11;
    }

    public static boolean isSystemFullScreen() {
        if (sActivity == null) {
            return false;
        }
        int flags = sActivity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isFullScreenCapable() {
        return Build.VERSION.SDK_INT >= 11;
    }

    /** A view fills the whole screen height when the status bar is hidden. */
    public static boolean isFullScreen(View view) {
        if (view == null) {
            return isSystemFullScreen();
        }
        int height = view.getHeight();
        return isSystemFullScreen() || (sScreenHeight > 0 && height >= sScreenHeight);
    }

    public static boolean shouldReleaseDrawableCache() {
        return Build.VERSION.SDK_INT < 14;
    }

    public static boolean isInputEnhanceUnsupported() {
        return Build.VERSION.SDK_INT < 11;
    }

    public static boolean isIntelligentLayoutEnabled() {
        return sScreenWidth > 0 && Math.min(sScreenWidth, sScreenHeight) < 720;
    }

    public static boolean isLandscape() {
        Context c = context();
        return c != null && c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isSupportedRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSupportedRomVariant() {
        return Build.DISPLAY != null && Build.DISPLAY.toUpperCase(Locale.US).contains("MIUI");
    }

    public static boolean isCopyrightHidden() {
        return false;
    }

    public static boolean isVariantBuild() {
        return false;
    }

    public static boolean shouldShowExtraText() {
        return true;
    }

    public static boolean isAcPowered() {
        Context c = context();
        if (c == null) {
            return false;
        }
        Intent battery = c.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_AC;
    }

    // ---- locale

    public static String getLanguageTag() {
        Locale l = Locale.getDefault();
        String country = l.getCountry();
        return (l.getLanguage() + (country.length() > 0 ? "-" + country : "")).toLowerCase(Locale.US);
    }

    public static String getLanguage() {
        return getLanguageTag();
    }

    public static String getLanguageCode() {
        return getLanguageTag();
    }

    public static String getLocaleString() {
        return getLanguageTag();
    }

    public static String getSystemLanguage() {
        return getLanguageTag();
    }

    // ---- time

    public static int getCurrentSeconds() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static SimpleDateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static DateFormat getDateFormat(String pattern) {
        return createDateFormat(pattern);
    }

    // ---- clipboard

    public static void setClipboardText(String text) {
        Context c = context();
        if (c == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
    }

    public static void copyToClipboard(String text) {
        setClipboardText(text);
    }

    public static void copyToSystemClipboard(String text) {
        setClipboardText(text);
    }

    public static String getClipboardText() {
        Context c = context();
        if (c == null) {
            return null;
        }
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    // ---- brightness

    /** The system brightness, 0..255. */
    public static int getSystemBrightness() {
        Context c = context();
        if (c == null) {
            return 128;
        }
        return Settings.System.getInt(c.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static int getScreenBrightness() {
        return getSystemBrightness();
    }

    // ---- packages

    public static boolean isPackageInstalled(String pkg) {
        Context c = context();
        if (c == null || pkg == null) {
            return false;
        }
        try {
            c.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String pkg) {
        return isPackageInstalled(pkg);
    }

    public static void installApk(String path) {
        Context c = context();
        if (c == null || path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    public static boolean uninstallApp(String pkg) {
        Context c = context();
        if (c == null || !isPackageInstalled(pkg)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
        return true;
    }

    public static void openUrl(String url) {
        Context c = context();
        if (c == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        prepareIntent(intent);
        c.startActivity(intent);
    }

    /** Makes an intent startable from any context. */
    public static void prepareIntent(Intent intent) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /** Clears this package's own data: every file below its data folder. */
    public static void clearAppData(String packageName) {
        Context c = context();
        if (c == null || packageName == null || !packageName.equals(c.getPackageName())) {
            return;
        }
        File dataDir = new File(c.getApplicationInfo().dataDir);
        File[] children = dataDir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (!"lib".equals(f.getName())) {
                    deleteTree(f);
                }
            }
        }
    }

    /** Drops the stored settings so that the defaults apply on the next read. */
    public static void restoreDefaults(Context c) {
        if (c == null) {
            return;
        }
        File prefs = new File(c.getApplicationInfo().dataDir, "shared_prefs");
        deleteTree(prefs);
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        f.delete();
    }

    // ---- ids

    /** A stable id for this install, kept in the app's files. */
    public static synchronized String readDeviceId() {
        if (sDeviceId != null) {
            return sDeviceId;
        }
        Context c = context();
        if (c == null) {
            return null;
        }
        File f = new File(c.getFilesDir(), "device_id");
        try {
            if (f.exists()) {
                byte[] data = new byte[(int) f.length()];
                java.io.FileInputStream in = new java.io.FileInputStream(f);
                try {
                    int n = in.read(data);
                    sDeviceId = new String(data, 0, Math.max(n, 0), "UTF-8").trim();
                } finally {
                    in.close();
                }
            }
            if (sDeviceId == null || sDeviceId.length() == 0) {
                sDeviceId = UUID.randomUUID().toString().replace("-", "");
                FileOutputStream out = new FileOutputStream(f);
                try {
                    out.write(sDeviceId.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            sDeviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return sDeviceId;
    }

    public static String getDeviceKey() {
        String id = readDeviceId();
        return id == null ? null : Build.MODEL + "_" + id;
    }

    // ---- paths and images

    public static String getAppDataPath() {
        Context c = context();
        return c == null ? "" : c.getApplicationInfo().dataDir;
    }

    public static String getImageSavePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "UCDownloads/pictures");
        return new File(dir, "UC_" + createDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date()) + ".jpg").getAbsolutePath();
    }

    /** Creates the parent folders of a file path. */
    public static boolean prepareFile(String path) {
        if (path == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        return parent == null || parent.exists() || parent.mkdirs();
    }

    /** Saves the bitmap as a PNG under the app's cache; its path, or null. */
    public static String saveBitmap(Bitmap bitmap) {
        Context c = context();
        if (bitmap == null || c == null) {
            return null;
        }
        File dir = c.getExternalCacheDir() != null ? c.getExternalCacheDir() : c.getCacheDir();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static String captureScreenToFile(Activity activity) {
        if (activity == null) {
            return null;
        }
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        return saveBitmap(bmp);
    }

    /** The bitmap as base64 PNG text; "" for none. */
    public static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Lets the media scanner see a saved file. */
    public static void notifyFileSaved(Activity activity, String path, boolean scan) {
        if (activity == null || path == null || !scan) {
            return;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    // ---- misc

    public static void vibrate(long millis) {
        Context c = context();
        if (c == null) {
            return;
        }
        Vibrator v = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(millis > 0 ? millis : 50L);
        }
    }

    /** Asks the VM to collect, now or after the delay. */
    public static void requestGc(long delayMillis) {
        if (delayMillis <= 0) {
            System.gc();
        } else {
            new android.os.Handler(Looper.getMainLooper()).postDelayed(new GcRunnable(), delayMillis);
        }
    }

    public static void freeMemory(long delayMillis) {
        requestGc(delayMillis);
    }
}
