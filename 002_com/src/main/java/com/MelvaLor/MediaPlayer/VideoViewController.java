package com.MelvaLor.MediaPlayer;

import android.view.View;

import com.MelvaLor.camera.Frame;

/**
 * View-level player contract behind the wrapper. getView and captureFrame may return null, as
 * NullVideoViewController shows. setStateCallback and removeStateCallback take the same ViewInfo.
 */
public abstract interface VideoViewController
{
  public abstract View getView();
  
  public abstract boolean isReady();
  
  public abstract void reset();
  
  public abstract void onPause();
  
  public abstract void onResume();
  
  public abstract void onStart();
  
  public abstract void onDestroy();
  
  public abstract void setState(int paramInt);
  
  public abstract void pause();
  
  public abstract void setVideoListener(FrameListener paramFrameListener);
  
  public abstract void stop();
  
  public abstract Frame captureFrame();
  
  public abstract void setVisible(boolean paramBoolean);
  
  public abstract void log(String paramString);
  
  public abstract void setStateCallback(ViewInfo paramViewInfo);
  
  public abstract void removeStateCallback(ViewInfo paramViewInfo);
  
  public abstract void setFullScreen(boolean paramBoolean);
}
