package com.MelvaLor.webkit;

import java.util.ArrayList;

/**
 * Stand-in for the native web engine's registry of child view listeners (the libWebCore_UC
 * renderer is not rebuilt here): the listeners are told when the activity pauses and resumes.
 */
public final class WebViewListeners {
    private static final ArrayList<WebViewListener> listeners = new ArrayList<WebViewListener>();
    private static boolean paused;

    private WebViewListeners() {
    }

    public static synchronized void add(WebViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void remove(WebViewListener listener) {
        listeners.remove(listener);
    }

    public static synchronized boolean isPaused() {
        return paused;
    }

    public static void onActivityPause() {
        ArrayList<WebViewListener> copy;
        synchronized (WebViewListeners.class) {
            paused = true;
            copy = new ArrayList<WebViewListener>(listeners);
        }
        for (WebViewListener listener : copy) {
            listener.onActivityPause();
        }
    }

    public static void onActivityResume() {
        ArrayList<WebViewListener> copy;
        synchronized (WebViewListeners.class) {
            paused = false;
            copy = new ArrayList<WebViewListener>(listeners);
        }
        for (WebViewListener listener : copy) {
            listener.onActivityResume();
        }
    }
}
