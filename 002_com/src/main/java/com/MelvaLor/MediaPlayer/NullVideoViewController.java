package com.MelvaLor.MediaPlayer;

import android.view.View;
import android.widget.Toast;

import com.MelvaLor.camera.Frame;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.utils.PlayerLog;
import com.MelvaLor.webkit.WebViewCore;

/**
 * Fallback controller: every call only logs. getView and captureFrame return null and isReady
 * returns false, so callers must handle those results.
 */
final class NullVideoViewController
  implements VideoViewController
{
  NullVideoViewController(WebViewCore paramWebViewCore)
  {
    // The toast, shown only when flag 802 is on, makes the fallback visible.
    if (WebPreference.isFlag802On()) {
      Toast.makeText(paramWebViewCore.getContext(), "VideoViewNULL", Toast.LENGTH_SHORT).show();
    }
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  @Override
  public final void log(String paramString)
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl", paramString);
  }
  
  @Override
  public final void setState(int paramInt)
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl", String.valueOf(paramInt));
  }
  
  @Override
  public final View getView()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
    return null;
  }
  
  @Override
  public final boolean isReady()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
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
   * The only method that does not log.
   */
  @Override
  public final void stop() {}
  
  @Override
  public final void setVideoListener(FrameListener paramFrameListener)
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  @Override
  public final Frame captureFrame()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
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
  public final void setVisible(boolean paramBoolean)
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl", String.valueOf(paramBoolean));
  }
  
  @Override
  public final void setStateCallback(ViewInfo paramViewInfo)
  {
    // paramViewInfo must be non-null here and in removeStateCallback, because toString is called
    // on it.
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl", paramViewInfo.toString());
  }
  
  @Override
  public final void removeStateCallback(ViewInfo paramViewInfo)
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl", paramViewInfo.toString());
  }
  
  @Override
  public final void onDestroy()
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
  
  @Override
  public final void setFullScreen(boolean paramBoolean)
  {
    PlayerLog.log("H5Video.VideoViewWrapperNullImpl");
  }
}
