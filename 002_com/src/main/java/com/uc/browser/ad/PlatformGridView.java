package com.uc.browser.ad;

import android.content.Context;
import android.widget.GridView;

/**
 * The grid of share platforms in the platform window.
 */
final class PlatformGridView extends GridView {
    final SharePlatformWindow window;

    PlatformGridView(SharePlatformWindow window, Context context) {
        super(context);
        this.window = window;
        setVerticalFadingEdgeEnabled(false);
    }
}
