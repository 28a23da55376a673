package com.MelvaLor.webkit.helper;

import java.lang.reflect.Method;

/**
 * Reads system properties through the platform's hidden SystemProperties class.
 */
public final class SystemPropertyHelper {
    private SystemPropertyHelper() {
    }

    public static String get(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The property as a number, 0 when it is unset or not a number. */
    public static int getInt(String key) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
