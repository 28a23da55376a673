package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ViewportChangeTarget (the libWebCore_UC renderer is not rebuilt here):
 * the zoom target kept while the viewport rotates.
 */
public class ViewportChangeTarget {
    public float scale;
    public int anchorX;
    public int anchorY;
    public final long time = System.currentTimeMillis();
}
