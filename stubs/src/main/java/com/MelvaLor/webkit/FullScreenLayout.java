package com.MelvaLor.webkit;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the native web engine's FullScreenLayout (the libWebCore_UC renderer is not rebuilt here):
 * the layout of a page's full screen view.
 */
public class FullScreenLayout extends FrameLayout {
    final WebWindowView holder;

    public FullScreenLayout(WebWindowView holder, Context context) {
        super(context);
        this.holder = holder;
        setBackgroundColor(0xFF000000);
    }
}
