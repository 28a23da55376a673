package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's PointZoomAlign (the libWebCore_UC renderer is not rebuilt here):
 * a point of the page that keeps its place when the scale changes.
 */
public class PointZoomAlign extends ZoomAlign {
    public int anchorX;
    public float ratioX;
    public int anchorY;
    public float ratioY;

    public PointZoomAlign() {
        type = 1;
    }
}
