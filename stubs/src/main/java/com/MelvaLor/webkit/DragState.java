package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's DragState (the libWebCore_UC renderer is not rebuilt here):
 * where a drag started and how it moved, by the short names the web view uses: a and b the last point, c and d the previous one, e and f the start and last time, g the moves, h whether it runs, i and j the start point, k and l the start scroll, m and n the velocity; o counts drags of every view.
 */
public class DragState {
    public static int o;
    final WebView owner;
    public int a;
    public int b;
    public int c;
    public int d;
    public long e;
    public long f;
    public int g;
    public boolean h;
    public int i;
    public int j;
    public int k;
    public int l;
    public int m;
    public int n;

    public DragState(WebView owner) {
        this.owner = owner;
    }

    /** Takes the velocity of the current move. */
    public void a(int velocityX, int velocityY) {
        m = velocityX;
        n = velocityY;
        g++;
        f = System.currentTimeMillis();
    }
}
