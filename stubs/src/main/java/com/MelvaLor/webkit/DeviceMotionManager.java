package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's DeviceMotionManager (the libWebCore_UC renderer is not rebuilt here):
 * keeps the last device acceleration that a page can read.
 */
public class DeviceMotionManager {
    final WebViewCore core;
    private final float[] values = new float[3];
    private boolean hasValues;

    public DeviceMotionManager(WebViewCore core) {
        this.core = core;
    }

    public synchronized void onValues(float[] newValues) {
        System.arraycopy(newValues, 0, values, 0, Math.min(3, newValues.length));
        hasValues = true;
    }

    /** The last values, or null before the first. */
    public synchronized float[] getValues() {
        return hasValues ? values.clone() : null;
    }
}
