package com.uc.widget.titlebar;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.widget.toolbar.ToolbarContainer;

/** A title bar that holds the window's toolbar, for layouts where the toolbar lives in the title bar. */
public class ToolbarTitleBar extends TitleBar {
    public ToolbarTitleBar(Context context, ToolbarContainer toolbar) {
        super(context);
        this.toolbar = toolbar;
        contentFrame.addView(toolbar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
