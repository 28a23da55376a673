/*
 * Listens to the guide pager. A dismiss posts 1311. The first click on a non-null view starts a
 * 500 ms fade-out that ends with FadeOutListener posting 1121, or posts 1121 at once when
 * animation is unsupported.
 */
package com.uc.browser.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.uc.browser.guide.pager.GuidePagerListener;
import com.uc.util.system.SystemUtil;

final class OverlayCallback implements GuidePagerListener
{
    final GuideController owner;
    private boolean viewShown;
    
    OverlayCallback(final GuideController owner) {
        this.owner = owner;
        this.viewShown = false;
    }
    
    @Override
    public final void onPagerDismiss() {
        GuideController.mDispatcher.sendMessageDelayed(1311, 0L);
    }
    
    @Override
    public final void onPagerClick(final View v) {
        // viewShown turns every later click into a no-op. A click on a view that is already
        // animating starts nothing new but still sets viewShown.
        if (v == null || this.viewShown) {
            return;
        }
        if (!SystemUtil.supportsAnimation()) {
            GuideController.mDispatcher.sendMessageDelayed(1121, 0L);
        }
        else if (v.getAnimation() == null) {
            final FadeOutListener animationListener = new FadeOutListener(this.owner, v);
            final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500L);
            animation.setAnimationListener(animationListener);
            v.startAnimation(animation);
        }
        this.viewShown = true;
    }
}
