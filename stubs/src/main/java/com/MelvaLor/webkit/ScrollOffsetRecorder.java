package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ScrollOffsetRecorder (the libWebCore_UC renderer is not rebuilt here):
 * keeps the last scroll offset adjustment of a core.
 */
public class ScrollOffsetRecorder {
    public final ScrollOffsetRecord record = new ScrollOffsetRecord();
    final WebViewCore core;

    public ScrollOffsetRecorder(WebViewCore core) {
        this.core = core;
    }
}
