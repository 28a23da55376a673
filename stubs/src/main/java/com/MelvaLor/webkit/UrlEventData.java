package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's UrlEventData (the libWebCore_UC renderer is not rebuilt here):
 * a URL event of a frame.
 */
public class UrlEventData {
    public String url;
    public boolean isMainFrame;
    public boolean isOnloadFrame;
}
