package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;

/**
 * Stand-in for the native web engine's Java bridge (the libWebCore_UC renderer is not rebuilt
 * here): a handler on the main thread that keeps whether the engine's timers are paused and which
 * plug-in packages were enabled (message 101 with the "packagename" and Boolean true).
 */
public final class JWebCoreJavaBridge extends Handler {
    private static JWebCoreJavaBridge instance;
    /** True while the engine's timers are paused. */
    public volatile boolean timersPaused;
    private final HashSet<String> enabledPackages = new HashSet<String>();

    private JWebCoreJavaBridge() {
        super(Looper.getMainLooper());
    }

    public static synchronized JWebCoreJavaBridge getInstance() {
        if (instance == null) {
            instance = new JWebCoreJavaBridge();
        }
        return instance;
    }

    public void pauseTimers() {
        timersPaused = true;
    }

    public void resumeTimers() {
        timersPaused = false;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            String packageName = msg.getData().getString("packagename");
            if (packageName != null) {
                synchronized (enabledPackages) {
                    if (Boolean.TRUE.equals(msg.obj)) {
                        enabledPackages.add(packageName);
                    } else {
                        enabledPackages.remove(packageName);
                    }
                }
            }
        }
    }

    public boolean isPluginEnabled(String packageName) {
        synchronized (enabledPackages) {
            return enabledPackages.contains(packageName);
        }
    }
}
