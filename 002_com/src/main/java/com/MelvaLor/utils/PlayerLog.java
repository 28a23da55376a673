package com.MelvaLor.utils;

import android.util.Log;

/**
 * Debug log of the video player, by tag.
 */
public class PlayerLog {
    public static void log(String tag) {
        Log.d(tag, "");
    }

    /** Marks that the tagged player object was made or reached a step. */
    public static void trace(String tag) {
        Log.v(tag, "trace");
    }

    public static void log(String tag, String message) {
        Log.d(tag, message != null ? message : "null");
    }
}
