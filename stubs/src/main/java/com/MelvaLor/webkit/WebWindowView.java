package com.MelvaLor.webkit;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the native web engine's WebWindowView (the libWebCore_UC renderer is not rebuilt here):
 * the holder of a page's full screen view.
 */
public class WebWindowView {
    /** The layout that shows the full screen view; one at a time. */
    public static FullScreenLayout layout;
    public final WebView webView;
    public final int width;
    public final int height;
    public View contentView;
    private boolean showing;

    public WebWindowView(WebView webView, int width, int height) {
        this.webView = webView;
        this.width = width;
        this.height = height;
    }

    /** Shows the layout over the web the view window. */
    public void show() {
        if (layout != null && layout.getParent() == null && webView.getRootView() instanceof ViewGroup) {
            ((ViewGroup) webView.getRootView()).addView(layout, new ViewGroup.LayoutParams(-1, -1));
        }
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (layout != null) {
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            layout.removeAllViews();
            layout = null;
        }
        contentView = null;
        showing = false;
    }
}
