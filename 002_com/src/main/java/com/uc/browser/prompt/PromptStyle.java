package com.uc.browser.prompt;

import android.os.SystemClock;

/**
 * How a page's script dialog is shown. A page that opens dialogs one after another gets the style
 * that first asks whether to let it go on; a lone dialog is shown plainly.
 */
public final class PromptStyle {
    /** Dialogs closer together than this, in milliseconds, come in one burst. */
    static final long BURST_INTERVAL = 3000L;
    private static long lastDialogTime;
    private static int burstCount;

    private PromptStyle() {
    }

    /** Counts the dialog about to be shown. */
    public static synchronized void init() {
        long now = SystemClock.uptimeMillis();
        burstCount = lastDialogTime != 0L && now - lastDialogTime < BURST_INTERVAL ? burstCount + 1 : 1;
        lastDialogTime = now;
    }

    public static synchronized boolean useNewStyle() {
        return burstCount > 1;
    }
}
