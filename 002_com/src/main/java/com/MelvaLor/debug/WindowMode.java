/*
 * Integer constants for the debug window's two display modes, normal and full.
 */
package com.MelvaLor.debug;

public final class WindowMode {
    public static final int MODE_NORMAL = 1;
    public static final int MODE_FULL = 2;
    private static final int[] MODE_VALUES = new int[]{MODE_NORMAL, MODE_FULL};

    protected WindowMode() {
    }
}
