/*
 * Fades out the host's floating title when run, and does nothing if that view is null.
 */
package com.MelvaLor.novel.catalog3;

import android.view.animation.AnimationUtils;

import com.MelvaLor.cmcc.R;

final class ControlFadeOutRunnable
  implements Runnable
{
  final ReaderToolbarDialog host;

  ControlFadeOutRunnable(ReaderToolbarDialog host)
  {
    this.host = host;
  }

  @Override
  public final void run()
  {
    if (this.host.floatTitleView != null)
    {
      // The animation is loaded and given its listener once, then cached on the host and reused on
      // later runs.
      if (this.host.fadeAnimation == null)
      {
        this.host.fadeAnimation = AnimationUtils.loadAnimation(this.host.context, R.anim.window_fade_out);
        this.host.fadeAnimation.setAnimationListener(new FadeOutAnimationListener(this));
      }
      this.host.floatTitleView.startAnimation(this.host.fadeAnimation);
    }
  }
}
