package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's WebWindowCallback (the libWebCore_UC renderer is not rebuilt here):
 * the position of a page's selection menu.
 */
public class WebWindowCallback {
    public int x;
    public int y;
    public int width;
    public int height;
}
