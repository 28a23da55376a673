package com.uc.widget.titlebar;

/** Drives the title bar's show/hide indicator; reset stops a run in progress. */
public class TitleBarAnimator {
    /** What the animator runs: play starts a run, finish jumps to its end, stop halts it. */
    public interface Indicator {
        void play();

        void finish();

        void stop();
    }

    /** Set when the bar's state must be redrawn even if its level has not changed. */
    public static boolean forceUpdate;
    public final Indicator indicator = new TitleBarIndicator();

    public void reset() {
        indicator.stop();
    }
}
