package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's WindowRequest (the libWebCore_UC renderer is not rebuilt here):
 * a page request for a new window.
 */
public class WindowRequest {
    public String url;
    public boolean userGesture;
    public boolean dialog;
}
