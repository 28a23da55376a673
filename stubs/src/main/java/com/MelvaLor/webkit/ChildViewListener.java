package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's child view listener (the libWebCore_UC renderer is not
 * rebuilt here): a listener for a view that the view manager places over the page.
 */
public interface ChildViewListener extends WebViewListener {
}
