/*
 * Drives horizontal page-turn animations. A ValueAnimator produces left positions, which listeners
 * pass to the current PageTurnStrategy, and finishing resets the strategy and notifies the
 * PageFlipListener. The owner sets the views, duration, strategy and animator listeners after
 * construction. animating follows the animator's start, cancel and end callbacks, and the owner
 * reads it before starting a new scroll.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

import com.uc.framework.NamedHandler;
import android.animation.ValueAnimator;
import com.uc.util.device.DeviceInfo;

public final class HorizonAnimationHelper {
    public boolean animating = false;
    ValueAnimator animator = ValueAnimator.ofInt(0, 1);
    int duration = 250;
    PageFlipListener listener;
    int mode = 0;
    PageView nextView;
    PageView currentView;
    View shadowView;
    PageTurnStrategy turnStrategy;
    NamedHandler uiHandler = new NamedHandler("NovelHorizonAnimationHelper");

    public HorizonAnimationHelper(PageFlipListener listener) {
        this.listener = listener;
    }

    public final void setPosition(int left) {
        this.turnStrategy.setPosition(left);
    }

    /**
     * With StaticTurnStrategy nothing moves and completion is reported at once. Otherwise, with a
     * 250 ms base, a full screen-width move lasts 250 ms and half a width 125 ms.
     */
    public final void animateScroll(int from, int to) {
        if (this.turnStrategy instanceof StaticTurnStrategy) {
            finishAnimation();
        } else {
            // Duration scales with the distance relative to the screen width.
            int scaledDuration = this.duration * Math.abs(from - to) / DeviceInfo.screenWidth;
            this.animator.setDuration(scaledDuration);
            this.animator.setIntValues(from, to);
            this.animator.start();
        }
    }

    public final void finishAnimation() {
        this.animating = false;
        if (this.turnStrategy != null) {
            this.turnStrategy.reset();
        }
        this.listener.onFlipComplete();
    }

    public final void setAnimationDelay(int delay) {
        this.animator.setStartDelay(delay);
    }
}
