package com.uc.widget.titlebar;

import android.graphics.Rect;

import com.uc.widget.toolbar.ToolbarView;

/**
 * onRectChanged receives the security icon rect; onSafeStateClicked receives the current safe
 * state.
 */
public interface TitleBarCallback {
    ToolbarView getToolbarView();

    void onHidden();

    void onRectChanged(Rect rect);

    void onShown();

    void onSafeStateClicked(int state);
}
