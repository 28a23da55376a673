package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's scroll observer (the libWebCore_UC renderer is not rebuilt
 * here): told of each scroll step of a web view.
 */
public interface ScrollObserver {
    void b(int scrollX, int scrollY);
}
