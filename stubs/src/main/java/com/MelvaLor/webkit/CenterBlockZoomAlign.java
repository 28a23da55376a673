package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's CenterBlockZoomAlign (the libWebCore_UC renderer is not rebuilt here):
 * a block of the page centred when the scale changes.
 */
public class CenterBlockZoomAlign extends ZoomAlign {
    public int blockLeft;
    public int blockTop;
    public int blockRight;
    public int blockBottom;
    public int centerX;
    public int centerY;
    public int viewWidth;

    public CenterBlockZoomAlign() {
        type = 2;
    }
}
