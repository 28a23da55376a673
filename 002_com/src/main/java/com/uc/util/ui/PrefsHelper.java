package com.uc.util.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes SharedPreferences by file and key. The calls without a context or file use the
 * default file of the application context that the activity sets in appContext.
 */
public final class PrefsHelper {

    public static final String DEFAULT_FILE = "UCMobilePrefs";

    public static Context appContext;
    /** The file and editor that a caller keeps open between calls. */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    private PrefsHelper() {
    }

    private static SharedPreferences open(Context context, String file) {
        Context c = context != null ? context : appContext;
        return c == null ? null : c.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static SharedPreferences open() {
        return open(appContext, DEFAULT_FILE);
    }

    public static boolean getBoolean(Context context, String file, String key) {
        SharedPreferences p = open(context, file);
        return p != null && p.getBoolean(key, false);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        SharedPreferences p = open(context, file);
        if (p != null) {
            ViewUtils.applyPreferences(p.edit().putBoolean(key, value));
        }
    }

    public static void putInt(Context context, String file, String key, int value) {
        SharedPreferences p = open(context, file);
        if (p != null) {
            ViewUtils.applyPreferences(p.edit().putInt(key, value));
        }
    }

    public static String getString(Context context, String file, String key, String def) {
        SharedPreferences p = open(context, file);
        return p == null ? def : p.getString(key, def);
    }

    public static void putString(Context context, String file, String key, String value) {
        SharedPreferences p = open(context, file);
        if (p != null) {
            ViewUtils.applyPreferences(p.edit().putString(key, value));
        }
    }

    public static String getString(String key, String def) {
        SharedPreferences p = open();
        return p == null ? def : p.getString(key, def);
    }

    public static void putString(String key, String value) {
        SharedPreferences p = open();
        if (p != null) {
            ViewUtils.applyPreferences(p.edit().putString(key, value));
        }
    }

    public static long getValue(Context context, String file, String key, long def) {
        SharedPreferences p = open(context, file);
        return p == null ? def : p.getLong(key, def);
    }

    public static void putValue(Context context, String file, String key, long value) {
        SharedPreferences p = open(context, file);
        if (p != null) {
            ViewUtils.applyPreferences(p.edit().putLong(key, value));
        }
    }

    /** Stores the value; synchronously when commitNow is set, so that it survives a crash. */
    public static void recordValue(Context context, String file, String key, long value, boolean commitNow) {
        SharedPreferences p = open(context, file);
        if (p == null) {
            return;
        }
        SharedPreferences.Editor e = p.edit().putLong(key, value);
        if (commitNow) {
            e.commit();
        } else {
            ViewUtils.applyPreferences(e);
        }
    }

    public static String getValue(String key, String def) {
        return getString(key, def);
    }

    public static void putValue(String key, String value) {
        putString(key, value);
    }

    public static void putValue(String key, long value) {
        putLong(key, value);
    }

    public static long getLong(String key, long def) {
        SharedPreferences p = open();
        return p == null ? def : p.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        SharedPreferences p = open();
        if (p != null) {
            ViewUtils.applyPreferences(p.edit().putLong(key, value));
        }
    }
}
