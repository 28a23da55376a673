package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener
  implements View.OnTouchListener
{
  final ReaderToolbarDialog host;

  PanelTouchListener(ReaderToolbarDialog paramReaderToolbarDialog)
  {
    this.host = paramReaderToolbarDialog;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 0 is ACTION_DOWN. A touch-down hides the menu and consumes the gesture; other actions
    // fall through.
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.host.listener.hideMenu();
      return true;
    }
    return false;
  }
}
