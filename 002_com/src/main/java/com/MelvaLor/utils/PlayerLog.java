package com.MelvaLor.utils;

import android.util.Log;

/**
 * Debug log of the video player, by tag.
 */
public class PlayerLog {
    public static void log(String tag) {
        Log.d(tag, "");
    }

    public static void log(String tag, String message) {
        Log.d(tag, message != null ? message : "null");
    }
}
