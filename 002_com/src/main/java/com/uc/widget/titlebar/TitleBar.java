package com.uc.widget.titlebar;

import android.content.Context;
import android.view.View;

import com.uc.widget.toolbar.ToolbarContainer;

/**
 * The web window's title bar: the address bar with its load progress, and an overlay (such as a
 * tip) that a snapshot shows when both its view and its content are set.
 */
public class TitleBar extends AddressBarLayout {
    public View overlayView;
    public View overlayContent;
    /** The toolbar the bar holds when the toolbar lives in the title bar; null otherwise. */
    public ToolbarContainer toolbar;
    /** Set when the bar is to be shown again as the window resumes; show clears it. */
    public boolean pendingShow;
    /**
     * Whether the bar is shown to the user, not only made visible to be drawn into a snapshot
     * (the scroller clears it then).
     */
    public boolean visibleFlag = true;
    /** The bar that the container holds: the container is the bar itself. */
    public final TitleBar titleBarView = this;

    public TitleBar(Context context) {
        super(context);
    }

    /** What holds the bar's view: the bar itself. */
    public TitleBar getContainer() {
        return this;
    }

    public void setProgressVisible(boolean visible) {
        setProgressVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Shows the page title, or the url when isUrl is set, in the address bar. */
    public void setTitle(String title, boolean isUrl) {
        setAddressText(title, isUrl);
    }

    /** The bar of the window in front is active (selected); the others are not. */
    public void setActive(boolean active) {
        setSelected(active);
        invalidate();
    }

    /** Folds away the overlay (a tip) and leaves address input. */
    public void collapse() {
        if (overlayView != null) {
            overlayView.setVisibility(GONE);
        }
        addressBar.resetInput();
    }

    /** Puts the bar back in place at the top, then runs onShown (if any). */
    public void show(Runnable onShown) {
        pendingShow = false;
        visibleFlag = true;
        setVisibility(VISIBLE);
        setOffsetTop(0);
        if (onShown != null) {
            post(onShown);
        }
    }

    public boolean isVisible() {
        return visibleFlag && getVisibility() == VISIBLE && getBottom() > 0;
    }

    /** After address input: the bar shows the page again. */
    public void restoreTitleBar() {
        addressBar.resetInput();
        show(null);
    }

    /** Shows or hides the bar's view with that id. */
    public void setItemVisible(int id, boolean visible) {
        View item = findViewById(id);
        if (item != null) {
            item.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setLoading(boolean loading) {
        setProgressLoading(loading);
    }
}
