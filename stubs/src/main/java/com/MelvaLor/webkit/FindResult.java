package com.MelvaLor.webkit;

import android.graphics.Rect;

/**
 * Stand-in for the native web engine's FindResult (the libWebCore_UC renderer is not rebuilt here):
 * a find-in-page request and its result.
 */
public class FindResult {
    public String text;
    public int matchCount;
    public int matchIndex;
    public Rect[] rects;
    public int[] rectIds;

    public FindResult(String text) {
        this.text = text;
    }
}
