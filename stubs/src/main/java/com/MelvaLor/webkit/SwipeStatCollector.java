package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's SwipeStatCollector (the libWebCore_UC renderer is not rebuilt here):
 * collects swipe statistics for the page flip of the novel reader; the display density and dpi are kept once for all.
 */
public class SwipeStatCollector {
    private static float density;
    private static float xdpi;
    public final NovelReaderOverlay f = new NovelReaderOverlay();
    public final SwipeStats swipeStats = new SwipeStats();

    /** How often text was made selectable or not while swiping. */
    public static final class SwipeStats {
        public int selectable;
        public int notSelectable;

        public int committed;

        /** Closes the current series of records. */
        public void commit() {
            committed += selectable + notSelectable;
            selectable = 0;
            notSelectable = 0;
        }

        public void record(boolean isSelectable) {
            if (isSelectable) {
                selectable++;
            } else {
                notSelectable++;
            }
        }
    }

    public static synchronized boolean a() {
        return density > 0.0f;
    }

    public static synchronized void a(float value) {
        density = value;
    }

    public static synchronized boolean b() {
        return xdpi > 0.0f;
    }

    public static synchronized void b(float value) {
        xdpi = value;
    }
}
