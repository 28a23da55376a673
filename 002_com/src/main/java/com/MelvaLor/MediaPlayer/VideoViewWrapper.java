/*
 * Connects a WebViewVideoWrapper to the web view's child-view events. The view it reports is the
 * web view itself. Parent visibility changes set restoreNeeded and refresh the overlay surface. An
 * activity pause, or a parent being hidden, pauses playback when the controller is in full screen.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.webkit.ChildViewListener;

public final class VideoViewWrapper
  implements ChildViewListener
{
  final WebViewVideoWrapper videoView;
  
  public VideoViewWrapper(WebViewVideoWrapper videoView)
  {
    this.videoView = videoView;
  }
  
  @Override
  public final View getView()
  {
    return this.videoView.webViewCore.getWebView();
  }
  
  @Override
  public final void onParentVisibilityChanged(boolean visible)
  {
    if (UcFlagsLog.isLogEnabled()) {
      UcFlagsLog.log("VideoView.Wrapper", "onParentVisibilityChanged " + visible);
    }
    // refreshSurface reads restoreNeeded when it decides whether to hide the surface, so it must
    // be set before the refresh below.
    this.videoView.restoreNeeded = visible;
    // Only full-screen playback is paused when the parent hides; inline playback is left to
    // refreshSurface.
    if ((!visible) && (this.videoView.controller != null) && (this.videoView.controller.isFullScreen())) {
      this.videoView.notifyPaused();
    }
    VideoOverlayLayout.refreshSurface(this.videoView.surfaceView);
  }
  
  @Override
  public final void onActivityPause()
  {
    if (UcFlagsLog.isLogEnabled()) {
      UcFlagsLog.log("VideoView.Wrapper", "onActivityPause");
    }
    if ((this.videoView.controller != null) && (this.videoView.controller.isFullScreen())) {
      this.videoView.notifyPaused();
    }
  }
  
  @Override
  public final void onActivityResume()
  {
    // Resume only logs; nothing is restarted here.
    if (UcFlagsLog.isLogEnabled()) {
      UcFlagsLog.log("VideoView.Wrapper", "onActivityResume");
    }
  }
}
