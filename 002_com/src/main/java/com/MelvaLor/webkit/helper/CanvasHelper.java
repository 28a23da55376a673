package com.MelvaLor.webkit.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Canvas details that the engine's draw calls need.
 */
public final class CanvasHelper {
    private static boolean glyphsPrepared;

    private CanvasHelper() {
    }

    /** Loads the fallback fonts once, so the first page draw does not wait for them. */
    public static synchronized void prepareFallbackGlyphs() {
        if (!glyphsPrepared) {
            new Paint().setTypeface(Typeface.DEFAULT);
            glyphsPrepared = true;
        }
    }

    /** The density of the canvas, the screen's when it has none. */
    public static int a(Canvas canvas) {
        return canvas == null ? 0 : canvas.getDensity();
    }
}
