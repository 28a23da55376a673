/*
 * Receives playback events from a media player: lifecycle steps, buffering and progress, seeks,
 * changes of size, title, URL and source, full-screen changes, errors, retries and HTTP status.
 * NullMediaPlayerListener implements it with empty bodies.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.PlayerType;

public abstract interface MediaPlayerListener
{
  public abstract void onSourceChanged(String source);
  
  public abstract void onComplete();
  
  public abstract void onStop();
  
  public abstract void onPause();
  
  public abstract void onBufferingUpdate(int paramInt);
  
  public abstract void onBuffering();
  
  public abstract void onRelease();
  
  public abstract void onSpeedChanged(int status);
  
  public abstract void onPlayerTypeChanged(PlayerType type);
  
  public abstract void onStart();
  
  /**
   * Gives the listener the player whose events it will receive.
   */
  public abstract void setPlayer(IMediaPlayerUC player);
  
  public abstract void onErrorCode(int paramInt);
  
  public abstract void onProgress(int paramInt);
  
  /**
   * Both size values are passed through as the player reports them.
   */
  public abstract void onSizeChanged(int what, int extra);
  
  public abstract void onMessage(String paramString);
  
  public abstract void onFullScreenChanged(boolean paramBoolean);
  
  public abstract void onPreparing();
  
  public abstract void onTitleChanged(String paramString);
  
  public abstract void onSeek(int what);
  
  public abstract void onVideoEnd();
  
  public abstract void onUrlChanged(String videoType);
  
  public abstract void onReady();
  
  public abstract void onExitFullScreen();
  
  public abstract void onStateChanged(int paramInt);
  public abstract void onInit();
  public abstract void onUserSeek();
  public abstract void onStopPlayback();
  /**
   * retryCount is the retry number the player reports.
   */
  public abstract void onRetry(int retryCount);
  /**
   * The HTTP status arrives as a string, not an int.
   */
  public abstract void onHttpStatus(String httpStatus);
}
