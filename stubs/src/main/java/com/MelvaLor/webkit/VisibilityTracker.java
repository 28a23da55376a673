package com.MelvaLor.webkit;

import java.util.WeakHashMap;

/**
 * Stand-in for the native web engine's visibility tracker (the libWebCore_UC renderer is not
 * rebuilt here): keeps whether each web view is shown, and tells the child view listeners when
 * the view they sit on is shown or hidden.
 */
public final class VisibilityTracker {
    private static final WeakHashMap<WebView, Boolean> visible = new WeakHashMap<WebView, Boolean>();

    private VisibilityTracker() {
    }

    public static void a(WebView view, boolean shown) {
        Boolean before;
        synchronized (visible) {
            before = visible.put(view, shown);
        }
        if (before == null || before != shown) {
            for (ViewManager.ChildView child : view.viewManager.children) {
                if (child.mView instanceof WebViewListener) {
                    ((WebViewListener) child.mView).onParentVisibilityChanged(shown);
                }
            }
        }
    }

    public static boolean isVisible(WebView view) {
        synchronized (visible) {
            Boolean shown = visible.get(view);
            return shown != null && shown;
        }
    }
}
