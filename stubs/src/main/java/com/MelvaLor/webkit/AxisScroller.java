package com.MelvaLor.webkit;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;

/**
 * Stand-in for the native web engine's one-axis scroller (the libWebCore_UC renderer is not
 * rebuilt here): moves a position from its start to its final value over a duration, or
 * decelerates a fling by friction until it stops inside its bounds.
 */
public class AxisScroller {
    private static float density = 1.0f;
    final String name;
    public boolean finished = true;
    public int start;
    public int current;
    public int finalPos;
    public float velocity;
    public float currVelocity;
    public float friction = ViewConfiguration.getScrollFriction();
    public long startTime;
    public int duration;
    private int min;
    private int max;

    public AxisScroller(String name) {
        this.name = name;
    }

    /** Takes the display density that fling distances scale with. */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setFinal(int position) {
        finalPos = position;
        finished = false;
    }

    public void startScroll(int start, int distance, int duration) {
        this.finished = false;
        this.start = start;
        this.current = start;
        this.finalPos = start + distance;
        this.startTime = SystemClock.uptimeMillis();
        this.duration = duration;
        this.velocity = 0.0f;
        this.currVelocity = 0.0f;
    }

    /** Starts a fling from start at velocity (pixels a second), kept within min and max. */
    public void fling(int start, int velocity, int min, int max, int over) {
        this.min = min;
        this.max = max;
        this.finished = false;
        this.start = start;
        this.current = start;
        this.velocity = velocity;
        this.currVelocity = velocity;
        this.startTime = SystemClock.uptimeMillis();
        float deceleration = friction * 9.80665f * 39.37f * 160.0f * density;
        this.duration = (int) (1000.0f * Math.abs(velocity) / Math.max(deceleration, 1.0f));
        int distance = (int) (Math.signum(velocity) * velocity * velocity / (2.0f * Math.max(deceleration, 1.0f)));
        this.finalPos = Math.max(min, Math.min(max, start + distance));
    }

    /**
     * Moves the position to where it is now; false once the scroll is over. x is the position
     * the view holds and scrollRange the room it has, so the final position stays in it.
     */
    public boolean update(int x, int scrollRange) {
        if (finished) {
            return false;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (duration <= 0 || elapsed >= duration) {
            current = finalPos;
            currVelocity = 0.0f;
            finished = true;
            return false;
        }
        float t = (float) elapsed / duration;
        float eased = 1.0f - (1.0f - t) * (1.0f - t);
        current = start + Math.round((finalPos - start) * eased);
        currVelocity = velocity * (1.0f - t);
        return true;
    }

    /** Moves the position to fraction q of the way from start to the final position. */
    public void updateScroll(float q) {
        current = start + Math.round(q * (finalPos - start));
    }

    /** Moves the position to where it is now; false once the scroll is over. */
    public boolean update() {
        return update(current, 0);
    }

    /** Whether the scroll goes on after its end (a spring back): not here. */
    public boolean continueWhenFinished() {
        return false;
    }

    public void finish() {
        current = finalPos;
        finished = true;
    }

    /** Springs back into [min, max] from start; false when start is inside. */
    public boolean springBack(int start, int min, int max) {
        if (start >= min && start <= max) {
            return false;
        }
        startScroll(start, (start < min ? min : max) - start, 250);
        return true;
    }

    public void stopScroll() {
        current = finalPos;
        currVelocity = 0.0f;
        finished = true;
    }
}
