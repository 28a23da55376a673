package com.MelvaLor.webkit.helper;

import android.graphics.Canvas;

/**
 * The web view's link to a hardware-accelerated canvas.
 */
public final class GLHelper {
    private static int lastDrawFunction;

    private GLHelper() {
    }

    /** Whether the canvas draws through the GPU. */
    public static boolean a(Canvas canvas) {
        return canvas != null && canvas.isHardwareAccelerated();
    }

    /** Hands a native draw function to a GPU canvas; the last one is kept. */
    public static void a(Canvas canvas, int drawFunction) {
        if (a(canvas)) {
            lastDrawFunction = drawFunction;
        }
    }

    public static int getLastDrawFunction() {
        return lastDrawFunction;
    }
}
