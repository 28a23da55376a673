package com.uc.browser.webwindow;

import android.content.Context;
import android.widget.FrameLayout;

/** A web window's content: the page, with a layer on top that holds the addons' float views. */
final class WebWindowLayout extends FrameLayout {
    final FrameLayout floatContainer;

    WebWindowLayout(Context context) {
        super(context);
        floatContainer = new FrameLayout(context);
        addView(floatContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
