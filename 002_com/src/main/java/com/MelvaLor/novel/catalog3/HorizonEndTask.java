/*
 * Deferred end of a horizontal animation: it clears animating, resets the turn strategy and
 * reports onFlipComplete.
 */
package com.MelvaLor.novel.catalog3;

final class HorizonEndTask implements Runnable {
    final HorizonAnimatorListener animatorListener;

    HorizonEndTask(HorizonAnimatorListener horizonAnimatorListener) {
        this.animatorListener = horizonAnimatorListener;
    }

    @Override
    public final void run() {
        this.animatorListener.helper.animating = false;
        this.animatorListener.helper.turnStrategy.reset();
        this.animatorListener.helper.listener.onFlipComplete();
    }
}
