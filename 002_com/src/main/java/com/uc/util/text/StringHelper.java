package com.uc.util.text;

/** Null-safe text comparison. */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isEqual(String a, String b) {
        return StringUtils.isEqual(a, b);
    }
}
