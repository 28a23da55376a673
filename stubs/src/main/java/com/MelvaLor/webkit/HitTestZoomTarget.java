package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's HitTestZoomTarget (the libWebCore_UC renderer is not rebuilt here):
 * the node a double tap zooms to.
 */
public class HitTestZoomTarget extends ViewportChangeTarget {
    public int hitTestX;
    public int hitTestY;
    public int hitTestSlop;
    public int hitNodeId;
    public int parentNodeId;
    public int parentLeft;
    public int parentTop;
}
