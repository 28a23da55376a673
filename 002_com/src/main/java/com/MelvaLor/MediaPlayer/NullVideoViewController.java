/*
 * VideoViewController that has no real view behind it. Most methods only write their call to
 * PlayerLog under one tag. getView and captureFrame return null, and isReady returns false, so
 * callers get no view, no frame and a state that is never ready. The constructor also logs, and it
 * may show a short toast.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;
import android.widget.Toast;

import com.MelvaLor.camera.Frame;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.utils.PlayerLog;
import com.MelvaLor.webkit.WebViewCore;

final class NullVideoViewController
  implements VideoViewController
{
  NullVideoViewController(WebViewCore webViewCore)
  {
    // The toast, shown only when flag 802 is on, makes the fallback visible.
    if (WebPreference.isFlag802On()) {
      Toast.makeText(webViewCore.getContext(), "VideoViewNULL", Toast.LENGTH_SHORT).show();
    }
    // Logs its creation, so use of this implementation shows up in the player log.
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  @Override
  public final void log(String videoUrl)
  {
    // Logs the URL it is given; nothing is loaded.
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl", videoUrl);
  }
  
  @Override
  public final void setState(int msec)
  {
    // The value is only logged as text.
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl", String.valueOf(msec));
  }
  
  @Override
  public final View getView()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
    // Returns null, so callers must handle having no view to attach.
    return null;
  }
  
  @Override
  public final boolean isReady()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
    // Always reports not ready.
    return false;
  }
  
  @Override
  public final void pause()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  @Override
  public final void reset()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  /**
   * Does nothing, not even log.
   */
  @Override
  public final void stop() {}
  
  @Override
  public final void setVideoListener(FrameListener frames)
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  @Override
  public final Frame captureFrame()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
    // No frame is ever available, so this returns null, just as SurfaceVideoView.captureFrame does
    // when no camera is open.
    return null;
  }
  
  @Override
  public final void onPause()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  @Override
  public final void onStart()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  @Override
  public final void onResume()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  @Override
  public final void setVisible(boolean visible)
  {
    // Logs the flag as text; no visibility is changed.
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl", String.valueOf(visible));
  }
  
  @Override
  public final void setStateCallback(ViewInfo viewInfo)
  {
    // viewInfo must be non-null here and in removeStateCallback, because toString is called
    // on it.
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl", viewInfo.toString());
  }
  
  @Override
  public final void removeStateCallback(ViewInfo viewInfo)
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl", viewInfo.toString());
  }
  
  @Override
  public final void onDestroy()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  @Override
  public final void setFullScreen(boolean enabled)
  {
    // The flag is not logged; only the call is recorded.
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
}
