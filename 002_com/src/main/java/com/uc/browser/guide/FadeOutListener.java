/*
 * Fades the pager overlay out and removes it. At the start it disables the target view so it takes
 * no input. At the end it posts 1121, which removes the overlay.
 */
package com.uc.browser.guide;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener
{
    final GuideController owner;
    final View target;
    
    FadeOutListener(final GuideController owner, final View target) {
        this.owner = owner;
        this.target = target;
    }
    
    @Override
    public final void onAnimationStart(final Animation animation) {
        this.target.setEnabled(false);
    }
    
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public final void onAnimationEnd(final Animation animation) {
        GuideController.mDispatcher.sendMessageDelayed(1121, 0L);
    }
}
