/*
 * Fades the mask. On each frame of the host's fadeAnimator, it copies the animated value into
 * maskDrawable's alpha and invalidates the host so the new alpha is drawn.
 */
package com.uc.browser.webwindow;

import android.animation.ValueAnimator;

final class AlphaUpdateListener
   implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final WebWindow host;

    AlphaUpdateListener(WebWindow webwindow)
    {
        host = webwindow;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        if(valueanimator != null && valueanimator == host.fadeAnimator)
        {
            // The animator must produce Integer values; a Float value would throw
            // ClassCastException at this cast.
            int i = ((Integer)valueanimator.getAnimatedValue()).intValue();
            host.maskDrawable.setAlpha(i);
            host.invalidate();
        }
    }
}
