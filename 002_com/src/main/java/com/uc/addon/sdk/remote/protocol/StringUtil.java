package com.uc.addon.sdk.remote.protocol;

/**
 * String helpers of the addon protocol.
 */
public final class StringUtil {
    /** True for null, "" and a string of blanks only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
