package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchDownListener
  implements View.OnTouchListener
{
  final ReaderToolbarDialog host;

  PanelTouchDownListener(ReaderToolbarDialog paramReaderToolbarDialog)
  {
    this.host = paramReaderToolbarDialog;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Only ACTION_DOWN (0) hides the menu and is consumed; returning false leaves every other
    // action to the view.
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.host.listener.hideMenu();
      return true;
    }
    return false;
  }
}
