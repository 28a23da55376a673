/*
 * Watches a view animation for WebWindow. At start it calls WebWindow.onSwitchAnimationStart. At
 * end it shows the done button and clears the toolbar's animating flag, and it skips both when the
 * host has no toolbar.
 */
package com.uc.browser.webwindow;

import android.view.animation.Animation;

final class AnimationEndListener
   implements android.view.animation.Animation.AnimationListener
{
    final WebWindow host;

    AnimationEndListener(WebWindow webwindow)
    {
        host = webwindow;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        if(host.getToolbar() != null)
        {
            host.showDoneButton();
            host.getToolbar().setAnimating(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        WebWindow.onSwitchAnimationStart(host);
    }
}
