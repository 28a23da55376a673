package com.MelvaLor.webkit;

import android.graphics.Rect;

/**
 * Stand-in for the native web engine's AutoAlignHighlightData (the libWebCore_UC renderer is not rebuilt here):
 * the rects highlighted while the page aligns itself.
 */
public class AutoAlignHighlightData {
    public boolean immediate;
    public boolean animate;
    public Rect[] rects;
    public int[] rectFlags;
}
