package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Stand-in for the native web engine's process-wide object (the libWebCore_UC renderer is not
 * rebuilt here). It keeps the application context that the first web view brings, the view that
 * is current, the shared draw buffer and the engine's state flags; drawables and colours by name
 * come from the application's resources. The renderer draws in software here: hardware
 * acceleration is off and there is no separate render thread.
 */
public final class UCMobileWebKit {
    private static final String TAG = "UCMobileWebKit";
    private static UCMobileWebKit instance;
    private static boolean inBackground = false;
    private static boolean lowMemoryMode = false;
    private static boolean hardwareAccelEnabled = false;

    /** The application context, set by the first web view. */
    public Context context;
    /** The buffer that web views draw through. */
    public WebViewBuffer h = new WebViewBuffer();
    private WebView currentWebView;
    private final Rect bufferBound = new Rect();

    private UCMobileWebKit() {
    }

    /** The engine; before a web view brings its context, the application's is taken. */
    public static synchronized UCMobileWebKit getInstance() {
        if (instance == null) {
            instance = new UCMobileWebKit();
        }
        if (instance.context == null) {
            instance.context = com.MelvaLor.device.AppContextHolder.getAppContext();
        }
        return instance;
    }

    /** Keeps the application context of the first caller. */
    static synchronized UCMobileWebKit init(Context context) {
        UCMobileWebKit kit = getInstance();
        if (kit.context == null && context != null) {
            kit.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return kit;
    }

    /** True once a web view has brought up the engine. */
    public static synchronized boolean isEnabled() {
        return instance != null && instance.context != null;
    }

    /** The engine is this project's own, never the system WebView. */
    public static boolean isSystemCore() {
        return false;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    static void setInBackground(boolean background) {
        inBackground = background;
    }

    public static boolean isLowMemoryMode() {
        return lowMemoryMode;
    }

    public static void setLowMemoryMode(boolean lowMemory) {
        lowMemoryMode = lowMemory;
    }

    /** The alternate (low end) mode goes with low memory. */
    public static boolean isAlternateMode() {
        return lowMemoryMode;
    }

    public static boolean isHardwareAccelerated() {
        return hardwareAccelEnabled;
    }

    public static boolean isHardwareAccelEnabled() {
        return hardwareAccelEnabled;
    }

    /** Software drawing only: acceleration stays off. */
    public static void initHardwareAccel() {
        hardwareAccelEnabled = false;
    }

    /** Whether the engine draws on a thread of its own (it does not here). */
    public static boolean hasRenderThread() {
        return false;
    }

    /** The render thread's id, or the caller's own thread without one. */
    public static int getRenderThreadId() {
        return android.os.Process.myTid();
    }

    /** Writes the trace log to a file in place of the native recorder. */
    public static void nativeRecordTraceLog(String traceLog, String path, long start, long end) {
        java.io.FileWriter writer = null;
        try {
            writer = new java.io.FileWriter(path, true);
            writer.write("[" + start + "-" + end + "]\n" + traceLog + "\n");
        } catch (java.io.IOException e) {
            Log.w(TAG, "trace log not written: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (java.io.IOException e) {
                }
            }
        }
    }

    /** The theme changed: every view draws again. */
    public void nativeOnResourcesChanged(int type) {
        WebView view = currentWebView;
        if (view != null) {
            view.postInvalidate();
        }
    }

    /** Keeps the bounds of the buffer's tiles, in content coordinates. */
    public void nativeSycWebViewBufferBoundToCore(Rect tilesRect) {
        if (tilesRect != null) {
            bufferBound.set(tilesRect);
        }
    }

    public Rect getBufferBound() {
        return new Rect(bufferBound);
    }

    public WebView getCurrentWebView() {
        return currentWebView;
    }

    void setCurrentWebView(WebView view) {
        currentWebView = view;
    }

    private DisplayMetrics metrics() {
        return context != null ? context.getResources().getDisplayMetrics() : new DisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The device's natural (portrait) width. */
    public int getDeviceWidth() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public int getDeviceHeight() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    /** A colour of the application's resources by name, 0 when there is none. */
    public int getColorResource(String name) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getColor(id);
    }

    /** A drawable of the application's resources by name, null when there is none. */
    public Drawable getResourceDrawable(String name) {
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /** The default style attribute of a web view; the prefix names where the engine looked it up. */
    public int getDefaultStyleAttr(String prefix) {
        return android.R.attr.webViewStyle;
    }
}
