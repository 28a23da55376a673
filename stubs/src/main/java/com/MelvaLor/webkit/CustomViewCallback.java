package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's CustomViewCallback (the libWebCore_UC renderer is not rebuilt here):
 * told when a custom (full screen) view is hidden.
 */
public interface CustomViewCallback {
}
