package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's CustomViewCallback (the libWebCore_UC renderer is not rebuilt here):
 * told when a custom (full screen) view is hidden.
 */
public interface CustomViewCallback {
    /** The user took the custom view's request. */
    void confirm();

    /** The user turned the custom view's request down. */
    void cancel();
}
