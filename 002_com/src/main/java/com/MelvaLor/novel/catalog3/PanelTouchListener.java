/*
 * Hides the host's menu through hideMenu when a touch goes down and consumes that down; every
 * other action returns false.
 */
package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener
  implements View.OnTouchListener
{
  final ReaderToolbarDialog host;

  PanelTouchListener(ReaderToolbarDialog host)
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
