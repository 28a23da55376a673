package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Stand-in for the native web engine's DrawData (the libWebCore_UC renderer is not rebuilt here):
 * what the core hands the view for one frame.
 */
public class DrawData {
    public ScrollOffsetRecord adjustScrollOffset;
    public Rect invalRegion = new Rect();
    public Point contentSize = new Point();
}
