package com.uc.util.assertion;

import android.util.Log;

/** Checks a condition the code relies on; a false one is logged with its message and stack. */
public final class AssertUtil {

    private AssertUtil() {
    }

    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            Log.w("AssertUtil", new IllegalStateException(message));
        }
    }
}
