package com.MelvaLor.webkit.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.MelvaLor.webkit.WebViewEx;

/**
 * The engine's debug output: when on, each frame of a web view shows its draw time and scroll
 * position in its corner.
 */
public final class DebugOverlay {
    /** Set by the debug settings to turn the overlay and the verbose logs on. */
    public static boolean verbose = false;
    private static Paint paint;

    private DebugOverlay() {
    }

    /** Draws the frame's time since startTime and the scroll position, when verbose is on. */
    public static void draw(long startTime, WebViewEx view, Canvas canvas, int width, int height, int scrollX,
            int scrollY) {
        if (!verbose || canvas == null) {
            return;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.RED);
            paint.setTextSize(24.0f);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        canvas.drawText(elapsed + "ms " + scrollX + "," + scrollY + " " + width + "x" + height, scrollX + 8,
                scrollY + 32, paint);
    }
}
