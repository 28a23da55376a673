package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ScrollChangeListener (the libWebCore_UC renderer is not rebuilt here):
 * told when the web view scrolls.
 */
public interface ScrollChangeListener {
    void onScrollChanged(int scrollX, int scrollY);
}
