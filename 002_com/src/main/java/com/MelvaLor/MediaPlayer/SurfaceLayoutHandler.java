/*
 * Main-looper handler for deferred layout: message 1 makes the SurfaceView request layout, and it
 * does nothing once that view is null.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SurfaceLayoutHandler extends Handler
{
  final SurfaceVideoView surfaceVideoView;
  
  SurfaceLayoutHandler(SurfaceVideoView surfaceVideoView, Looper looper)
  {
    super(looper);
    this.surfaceVideoView = surfaceVideoView;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    if ((msg.what == 1) && (this.surfaceVideoView.surfaceView != null)) {
      this.surfaceVideoView.surfaceView.requestLayout();
    }
  }
}
