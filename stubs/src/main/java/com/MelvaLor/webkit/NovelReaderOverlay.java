package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's NovelReaderOverlay (the libWebCore_UC renderer is not rebuilt here):
 * the statistics of page flips by swiping: b the current swipe, c the series with its last swipe r.
 */
public class NovelReaderOverlay {
    /** One swipe: a its speed, f the speed it ended with. */
    public static final class Swipe {
        public float a;
        public float f;
        public int count;

        public void c() {
            count++;
        }

        public void d() {
            a = 0.0f;
            f = 0.0f;
        }
    }

    /** A series of swipes and the last of them. */
    public static final class Series {
        public final Swipe r = new Swipe();
    }

    public final Swipe b = new Swipe();
    public final Series c = new Series();
    public int leftFlips;
    public int rightFlips;
    public int drags;
    public boolean enabled;

    /** A flip towards the left edge at speed, over distance. */
    public void a(float speed, float distance) {
        leftFlips++;
        b.a = speed;
    }

    /** A flip towards the right edge at speed, over distance. */
    public void b(float speed, float distance) {
        rightFlips++;
        b.a = speed;
    }

    public void a() {
        drags++;
    }

    public void b(boolean enable) {
        enabled = enable;
    }
}
