/*
 * Lets the title bar's host hear when the bar finishes showing or hiding, when the security icon's
 * rect changes and when the warning panel is tapped.
 */
package com.uc.widget.titlebar;

import android.graphics.Rect;

import com.uc.widget.toolbar.ToolbarContainer;

public interface TitleBarCallback {
    ToolbarContainer getToolbarView();

    void onHidden();

    void onRectChanged(Rect rect);

    void onShown();

    void onSafeStateClicked(int state);
}
