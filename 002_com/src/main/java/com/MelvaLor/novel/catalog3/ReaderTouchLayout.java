package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

final class ReaderTouchLayout extends LinearLayout
{
  final SettingPanel panel;

  public ReaderTouchLayout(SettingPanel panel, Context context)
  {
    super(context);
    this.panel = panel;
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent event)
  {
    // enableBrightness runs only while the brightness seek bar is disabled and isTouchOnSeekBar accepts the
    // event. The event is passed on either way.
    if ((!this.panel.brightnessSeekBar.isEnabled()) && (SettingPanel.isTouchOnSeekBar(this.panel, event)))
      SettingPanel.enableBrightness(this.panel);
    return super.dispatchTouchEvent(event);
  }
}
