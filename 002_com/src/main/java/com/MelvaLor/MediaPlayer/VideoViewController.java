/*
 * Operations a video view offers its owner: lifecycle hooks, playback control, visibility and
 * full-screen switches, frame capture, and registration of state callbacks.
 * NullVideoViewController implements them with no effect beyond logging.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

import com.MelvaLor.camera.Frame;

public abstract interface VideoViewController
{
  public abstract View getView();
  
  public abstract boolean isReady();
  
  public abstract void reset();
  
  public abstract void onPause();
  
  public abstract void onResume();
  
  public abstract void onStart();
  
  public abstract void onDestroy();
  
  public abstract void setState(int msec);
  
  public abstract void pause();
  
  public abstract void setVideoListener(FrameListener frames);
  
  public abstract void stop();
  
  /**
   * May return null; NullVideoViewController always does.
   */
  public abstract Frame captureFrame();
  
  public abstract void setVisible(boolean visible);
  
  public abstract void log(String videoUrl);
  
  /**
   * Paired with removeStateCallback for the same ViewInfo.
   */
  public abstract void setStateCallback(ViewInfo viewInfo);
  
  public abstract void removeStateCallback(ViewInfo viewInfo);
  
  public abstract void setFullScreen(boolean enabled);
}
