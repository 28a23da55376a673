package com.MelvaLor.webkit.utils;

/**
 * Whether the user's settings allow the engine to draw with the GPU.
 */
public final class HardwareAccelerationUtils {
    private static boolean enabled;

    private HardwareAccelerationUtils() {
    }

    public static synchronized void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }
}
