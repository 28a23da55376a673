/*
 * Passes each animated integer to the turn strategy as the moving page's new left edge; frames are
 * dropped while no strategy is set.
 */
package com.MelvaLor.novel.catalog3;

import android.animation.ValueAnimator;

final class HorizonUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HorizonAnimationHelper helper;

    HorizonUpdateListener(HorizonAnimationHelper horizonAnimationHelper) {
        this.helper = horizonAnimationHelper;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int left = (Integer) animation.getAnimatedValue();
        HorizonAnimationHelper horizonAnimationHelper = this.helper;
        if (horizonAnimationHelper.turnStrategy != null) {
            horizonAnimationHelper.turnStrategy.updatePosition(left);
        }
    }
}
