package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ScrollOffsetRecord (the libWebCore_UC renderer is not rebuilt here):
 * a scroll offset adjustment for the next frame.
 */
public class ScrollOffsetRecord {
    public boolean valid;
    public boolean forceAdjust;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;

    public void set(int fromX, int fromY, int toX, int toY) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
