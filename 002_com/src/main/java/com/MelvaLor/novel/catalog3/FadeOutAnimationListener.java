package com.MelvaLor.novel.catalog3;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the toolbar's floating title once its fade-out has run.
 */
final class FadeOutAnimationListener implements Animation.AnimationListener {
    final ControlFadeOutRunnable runnable;

    FadeOutAnimationListener(ControlFadeOutRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.runnable.host.floatTitleView != null) {
            this.runnable.host.floatTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
