/*
 * Calls the host listener's hideMenu when a touch goes down and consumes that down, so this view
 * receives the rest of the gesture; other actions return false.
 */
package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchDownListener
  implements View.OnTouchListener
{
  final ReaderToolbarDialog host;

  PanelTouchDownListener(ReaderToolbarDialog host)
  {
    this.host = host;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.host.listener.hideMenu();
      return true;
    }
    return false;
  }
}
