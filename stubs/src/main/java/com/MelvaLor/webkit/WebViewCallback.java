package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's WebViewCallback (the libWebCore_UC renderer is not rebuilt here):
 * the browser's callback for web view events.
 */
public interface WebViewCallback {
}
