package com.uc.browser.launcher.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the home page inside the launcher and reports how far it is scrolled.
 */
public class LauncherPanel extends FrameLayout {
    private final View content;

    public LauncherPanel(Context context, View content) {
        super(context);
        this.content = content;
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Lays the home page out and draws it again, after its data or theme changed.
     */
    public final void refresh() {
        if (content != null) {
            content.requestLayout();
            content.invalidate();
        }
    }

    public final int getOffset() {
        return content != null ? content.getScrollY() : getScrollY();
    }
}
