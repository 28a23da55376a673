package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ZoomAlign (the libWebCore_UC renderer is not rebuilt here):
 * how the page is aligned when the scale changes.
 */
public class ZoomAlign {
    /** 1 point, 2 centre block, 3 orientation change. */
    public int type;
    public int anchorMode;

    public int getType() {
        return type;
    }
}
