/*
 * Keeps the host's maskShown flag and the overlay's background in step with an animator. Start and
 * repeat mark the mask shown and, if maskRequested is set, put maskDrawable behind overlayLayout.
 * End and cancel mark it hidden and clear that background unless maskRequested is still set.
 * Cancel and end run the same steps, so a cancelled animation leaves the same state as a finished
 * one.
 */
package com.uc.browser.webwindow;

import android.animation.Animator;

final class BackgroundAnimListener
   implements android.animation.Animator.AnimatorListener
{
    final WebWindow host;

    BackgroundAnimListener(WebWindow webwindow)
    {
        host = webwindow;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        host.maskShown = false;
        if(!host.maskRequested)
            host.overlayLayout.setBackgroundDrawable(null);
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        host.maskShown = false;
        if(!host.maskRequested)
            host.overlayLayout.setBackgroundDrawable(null);
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
        host.maskShown = true;
        if(host.maskRequested)
            host.overlayLayout.setBackgroundDrawable(host.maskDrawable);
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        host.maskShown = true;
        if(host.maskRequested)
            host.overlayLayout.setBackgroundDrawable(host.maskDrawable);
    }
}
