package com.uc.addon.sdk.remote.protocol;

import android.util.Log;

/**
 * Debug checks of the addon code.
 */
public final class DebugUtil {
    /** Logs the message when the condition fails. */
    public static void uc_assert(boolean condition, String message) {
        if (!condition)
            Log.e("AddonAssert", message);
    }
}
