/*
 * Starts a refresh from the reader bar's refresh button, using the same guard, event, shared
 * animation and stat as RefreshClickListener2 but in a different order.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.MelvaLor.model.StatsModel;

final class ReloadClickListener
  implements View.OnClickListener
{
  final CatalogTitleBar titleBar;

  ReloadClickListener(CatalogTitleBar titleBar)
  {
    this.titleBar = titleBar;
  }

  public final void onClick(View v)
  {
    if ((this.titleBar.refreshing) || (this.titleBar.catalog.progressOutOfRange))
    {
      return;
    }

    // Reload runs first, before the event is sent and while refreshing is still false.
    CatalogPanel.reloadChapters(this.titleBar.catalog);

    this.titleBar.catalog.sendEvent(8, 10003, this.titleBar.catalog);

    // Builds the same endless one-second rotation as startRefreshAnimation if none exists yet, so
    // all three share one instance.
    if (this.titleBar.refreshAnimation == null)
    {
      this.titleBar.refreshAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
      this.titleBar.refreshAnimation.setDuration(1000L);
      this.titleBar.refreshAnimation.setRepeatCount(-1);
      this.titleBar.refreshAnimation.setInterpolator(new LinearInterpolator());
    }

    if (this.titleBar.mode == 301) {
      this.titleBar.rightIcon.startAnimation(this.titleBar.refreshAnimation);
    }
    else {
      this.titleBar.refreshButton.startAnimation(this.titleBar.refreshAnimation);
    }
    this.titleBar.refreshing = true;

    StatsModel.addCustomStats("ksb_a_3");
  }
}
