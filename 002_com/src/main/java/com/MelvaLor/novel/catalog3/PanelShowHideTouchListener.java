/*
 * Shows the floating title while the slider is touched and hides it again afterwards. A down
 * cancels any pending hideRunnable and shows floatTitleView. An up reports brightnessSlider's
 * progress through onPageTurnModeChanged, with a stat, only while isSelecting is true, and then
 * queues hideRunnable. Every event returns false, so the slider still handles it.
 */
package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.StatsModel;

final class PanelShowHideTouchListener
  implements View.OnTouchListener
{
  final ReaderToolbarDialog host;

  PanelShowHideTouchListener(ReaderToolbarDialog host)
  {
    this.host = host;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.host.handler.removeCallbacks(this.host.hideRunnable);
      this.host.floatTitleView.setVisibility(View.VISIBLE);
    }
    while (event.getAction() != MotionEvent.ACTION_UP)
      return false;
    if (this.host.listener.isSelecting())
    {
      this.host.listener.onPageTurnModeChanged(this.host.brightnessSlider.getProgress());
      StatsModel.addCustomStats("ksb_g_2");
    }
    // hide the floating title again after a short delay
    this.host.handler.postDelayed(this.host.hideRunnable, 1500L);
    return false;
  }
}
