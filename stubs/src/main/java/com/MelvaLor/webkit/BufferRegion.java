package com.MelvaLor.webkit;

import android.graphics.Rect;
import android.graphics.Region;

/**
 * Stand-in for the native web engine's buffer region (the libWebCore_UC renderer is not rebuilt
 * here): which part of the page the draw buffer holds, by the short names the web view uses:
 * a the rect inside the buffer, b the rect of the page, c and d the largest width and height,
 * e whether the content is valid, g, h and i working rects, j the region to paint and k the
 * buffer.
 */
public class BufferRegion {
    public final Rect a = new Rect();
    public final Rect b = new Rect();
    public int c = 2048;
    public int d = 2048;
    public boolean e;
    public final Rect g = new Rect();
    public final Rect h = new Rect();
    public final Rect i = new Rect();
    public final Region j = new Region();
    public final WebViewBuffer k;

    public BufferRegion(WebViewBuffer buffer) {
        this.k = buffer;
    }

    /** Forgets the held part: it all has to be painted again. */
    public void b() {
        a.setEmpty();
        b.setEmpty();
        e = false;
    }
}
