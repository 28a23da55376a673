package com.MelvaLor.webkit;

import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

/**
 * Stand-in for the native web engine's child view manager (the libWebCore_UC renderer is not
 * rebuilt here): keeps the views (video surfaces, plug-ins) placed over the page at content
 * positions and lays them out at the web view's current scale.
 */
public class ViewManager {
    private final WebView webView;
    /** The placed views, in the order they were added. */
    public final ArrayList<ChildView> children = new ArrayList<ChildView>();
    /** Set while a pinch zoom runs: the views are hidden until it ends. */
    public boolean hidden;

    /** A view placed over the page at a position in content coordinates. */
    public class ChildView {
        public int x;
        public int y;
        public int width;
        public int height;
        public View mView;

        public void setBounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public void attachView(int x, int y, int width, int height) {
            if (mView == null) {
                return;
            }
            setBounds(x, y, width, height);
            if (!children.contains(this)) {
                children.add(this);
                webView.addView(mView, layoutParams(this));
            } else {
                requestLayout(this);
            }
        }

        public void removeView() {
            if (mView != null && mView.getParent() == webView) {
                webView.removeView(mView);
            }
            children.remove(this);
        }
    }

    public ViewManager(WebView webView) {
        this.webView = webView;
    }

    public ChildView createView() {
        return new ChildView();
    }

    private AbsoluteLayout.LayoutParams layoutParams(ChildView child) {
        return new AbsoluteLayout.LayoutParams(webView.contentToViewDimension(child.width),
                webView.contentToViewDimension(child.height), webView.contentToViewX(child.x),
                webView.contentToViewY(child.y));
    }

    /** Places the child again at the current scale. */
    public void requestLayout(ChildView child) {
        if (child.mView != null) {
            child.mView.setLayoutParams(layoutParams(child));
            child.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /** Places every child again after the scale changed. */
    public void scaleAll() {
        for (ChildView child : children) {
            requestLayout(child);
        }
    }

    public void hideAll() {
        hidden = true;
        scaleAll();
    }

    public void showAll() {
        hidden = false;
        scaleAll();
    }
}
