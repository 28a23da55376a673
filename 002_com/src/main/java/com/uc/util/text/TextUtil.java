package com.uc.util.text;

/** Null-safe text checks. */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtils.isEmpty(s);
    }
}
