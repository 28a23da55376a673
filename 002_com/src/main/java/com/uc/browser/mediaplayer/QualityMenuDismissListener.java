package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A tap outside the quality menu closes it without choosing.
 */
final class QualityMenuDismissListener implements View.OnClickListener {
    final VideoControllerView controller;
    final LinearLayout menu;

    QualityMenuDismissListener(VideoControllerView controller, LinearLayout menu) {
        this.controller = controller;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        // The tapped view is the menu's full-size root.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
            VideoControllerView.onQualityMenuDismissed(controller);
        }
    }
}
