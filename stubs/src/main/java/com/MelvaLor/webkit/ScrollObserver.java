package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ScrollObserver (the libWebCore_UC renderer is not rebuilt here):
 * told of scroll steps.
 */
public interface ScrollObserver {
}
