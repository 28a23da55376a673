/*
 * Starts a refresh from the normal bar's right button: it sends the panel an event, spins the
 * current mode's refresh icon with the shared animation, and then asks the panel to reload
 * chapters.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.MelvaLor.model.StatsModel;

final class RefreshClickListener2 implements View.OnClickListener
{
  final CatalogTitleBar titleBar;

  RefreshClickListener2(CatalogTitleBar titleBar)
  {
    this.titleBar = titleBar;
  }

  public final void onClick(View v)
  {
    // Ignored while a refresh icon is already spinning or while the panel's progressOutOfRange
    // flag is set.
    if ((this.titleBar.refreshing) || (this.titleBar.catalog.progressOutOfRange))
    {
      return;
    }

    this.titleBar.catalog.sendEvent(8, 10003, this.titleBar.catalog);

    if (this.titleBar.refreshAnimation == null)
    {
      this.titleBar.refreshAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
      this.titleBar.refreshAnimation.setDuration(1000L);
      this.titleBar.refreshAnimation.setRepeatCount(-1);
      this.titleBar.refreshAnimation.setInterpolator(new LinearInterpolator());
    }
    if (this.titleBar.mode == 301)
    {
      this.titleBar.rightIcon.startAnimation(this.titleBar.refreshAnimation);
    } else {
      this.titleBar.refreshButton.startAnimation(this.titleBar.refreshAnimation);
    }
    // Set before reloadChapters runs, the reverse of ReloadClickListener.
    this.titleBar.refreshing = true;

    CatalogPanel.reloadChapters(this.titleBar.catalog);

    StatsModel.addCustomStats("ksb_a_3");
  }
}
