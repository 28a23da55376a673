package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ScrollStats (the libWebCore_UC renderer is not rebuilt here):
 * the statistics of vertical flings, by their short names as the web view fills them: a whether the last fling turned back, b whether a fling was seen, d the last fling end, e the count of reversals, f the last velocity, g the distance flung, h the screen dpi.
 */
public class ScrollStats {
    private static ScrollStats instance;
    public int a;
    public int b;
    public int d;
    public int e;
    public float f;
    public float g;
    public float h;
    private final int[] eventCounts = new int[3];

    public static synchronized ScrollStats b() {
        if (instance == null) {
            instance = new ScrollStats();
        }
        return instance;
    }

    /** Whether the screen density is known. */
    public boolean a() {
        return h > 0.0f;
    }

    /** Records a scroll event of a type (0 start, 1 stop, 2 end) at position. */
    public void a(int type, int position) {
        if (type >= 0 && type < eventCounts.length) {
            eventCounts[type]++;
        }
        d = position;
    }

    public int getEventCount(int type) {
        return type >= 0 && type < eventCounts.length ? eventCounts[type] : 0;
    }

    /** Counts one more fling of the series, and its distance in inches. */
    public void d() {
        e++;
        if (h > 0.0f) {
            g += Math.abs(d) / h;
        }
    }
}
