package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Stand-in for the native web engine's WebWindowCallback (the libWebCore_UC renderer is not rebuilt here):
 * the position of a page's selection handles, where its menu goes.
 */
public class WebWindowCallback {
    public Point start = new Point();
    public Point end = new Point();
    public Rect startBounds = new Rect();
    public Rect endBounds = new Rect();
}
