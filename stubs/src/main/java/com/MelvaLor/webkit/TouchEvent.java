package com.MelvaLor.webkit;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Stand-in for the native web engine's two-finger scale detector (the libWebCore_UC renderer is
 * not rebuilt here). The web view drives it from its own touch handling and reads and writes its
 * state directly, under the engine's short names: a the context, b the listener, c whether a
 * scale gesture runs, d the previous event and g the current one, e and f the focus point, h and
 * i the current and previous finger span, j the time between the two events, k the edge slop,
 * l and m the right and bottom slop edges, n whether the gesture started at an edge.
 */
public class TouchEvent {
    /** Told of a scale gesture: b when it begins, a at each step, c when it ends. */
    public interface Listener {
        boolean a(TouchEvent detector);

        boolean b(TouchEvent detector);

        void c(TouchEvent detector);
    }

    public final Context a;
    public final Listener b;
    public boolean c;
    public MotionEvent d;
    public float e;
    public float f;
    public MotionEvent g;
    public float h;
    public float i;
    public long j;
    public final float k;
    public float l;
    public float m;
    public boolean n;

    public TouchEvent(Context context, Listener listener) {
        this.a = context;
        this.b = listener;
        this.k = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /** The raw x of the second pointer. */
    public static float a(MotionEvent event) {
        return event.getPointerCount() > 1 ? event.getX(1) + event.getRawX() - event.getX() : event.getRawX();
    }

    /** The raw y of the second pointer. */
    public static float b(MotionEvent event) {
        return event.getPointerCount() > 1 ? event.getY(1) + event.getRawY() - event.getY() : event.getRawY();
    }

    /** Forgets the events of the last gesture. */
    public void a() {
        if (d != null) {
            d.recycle();
            d = null;
        }
        if (g != null) {
            g.recycle();
            g = null;
        }
        n = false;
        c = false;
    }

    /** Takes curr as the current event: the focus, the spans and the time step follow from it. */
    public void c(MotionEvent curr) {
        if (g != null) {
            g.recycle();
        }
        g = MotionEvent.obtain(curr);
        MotionEvent prev = d != null ? d : curr;
        h = span(curr);
        i = span(prev);
        if (curr.getPointerCount() > 1) {
            e = (curr.getX(0) + curr.getX(1)) * 0.5f;
            f = (curr.getY(0) + curr.getY(1)) * 0.5f;
        } else {
            e = curr.getX();
            f = curr.getY();
        }
        j = curr.getEventTime() - prev.getEventTime();
    }

    private static float span(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0.0f;
        }
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float getScaleFactor() {
        return i > 0 ? h / i : 1.0f;
    }

    /** The gesture step as the zoom rules take it. */
    public GestureEvent toGestureEvent() {
        return new GestureEvent(e, f, i, h);
    }
}
