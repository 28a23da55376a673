/*
 * Keeps the launch intent and two flags, ready and started, in static fields shared by the whole
 * process. Each getter returns the last value set, or null and false before any setter runs.
 */
package com.uc.browser;

import android.content.Intent;

public final class LaunchIntentHolder {
    private static Intent launchIntent = null;
    private static boolean ready;
    private static boolean started;

    public static void setReady(boolean bl) {
        ready = bl;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setStarted(boolean bl) {
        started = bl;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setLaunchIntent(Intent intent) {
        launchIntent = intent;
    }

    public static Intent getLaunchIntent() {
        return launchIntent;
    }
}
