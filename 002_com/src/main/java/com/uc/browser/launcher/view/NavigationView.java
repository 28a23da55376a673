package com.uc.browser.launcher.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * Switches the launcher between its modes: 1 shows the home page panel, 0 hides it.
 */
public class NavigationView extends FrameLayout {
    public static final int MODE_HIDDEN = 0;
    public static final int MODE_HOME = 1;
    private final LauncherPanel panel;
    private int mode = MODE_HOME;

    public NavigationView(Context context, LauncherPanel panel) {
        super(context);
        this.panel = panel;
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final int getMode() {
        return mode;
    }

    /**
     * animate fades the home page in when it comes back.
     */
    public final void setMode(int mode, boolean animate) {
        this.mode = mode;
        if (mode == MODE_HOME) {
            panel.setVisibility(View.VISIBLE);
            if (animate) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(200L);
                panel.startAnimation(fadeIn);
            }
        } else {
            panel.setVisibility(View.GONE);
        }
    }
}
