/*
 * Mirrors the animator's lifecycle into the helper's animating flag. On end it posts a
 * HorizonEndTask 50 ms later instead of finishing inline, so animating stays true until that task
 * runs.
 */
package com.MelvaLor.novel.catalog3;

import android.animation.Animator;

final class HorizonAnimatorListener implements Animator.AnimatorListener {
    final HorizonAnimationHelper helper;

    HorizonAnimatorListener(HorizonAnimationHelper horizonAnimationHelper) {
        this.helper = horizonAnimationHelper;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.helper.animating = false;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.helper.animating = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.helper.uiHandler.postDelayed(new HorizonEndTask(this), 50);
    }
}
