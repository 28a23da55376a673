package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's WindowStatus (the libWebCore_UC renderer is not rebuilt here):
 * the view size and scale that the core lays the page out for.
 */
public class WindowStatus {
    public int width;
    public int height;
    public boolean sizeChanged;
    public boolean ignoreHeight;
    public int textWrapWidth;
    public boolean updateTextWrap;
    public float scale;
    public boolean isRestore;
    public int screenWidth;
    public int screenHeight;
    public int titleHeight;
    public ZoomAlign zoomAlign;
}
