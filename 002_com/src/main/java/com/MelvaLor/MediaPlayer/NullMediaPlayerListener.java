/*
 * MediaPlayerListener in which every callback ignores its arguments and returns. Code can hold
 * this object in place of null and call listener methods without null checks.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.PlayerType;

public final class NullMediaPlayerListener
  implements MediaPlayerListener
{
  /**
   * Shared instance; the class has no fields, so one object can serve all callers.
   */
  public static NullMediaPlayerListener EMPTY = new NullMediaPlayerListener();
  
  /**
   * The player is ignored and no reference to it is kept.
   */
  @Override
  public final void setPlayer(IMediaPlayerUC player) {}
  
  @Override
  public final void onBufferingUpdate(int paramInt) {}
  
  @Override
  public final void onBuffering() {}
  
  @Override
  public final void onMessage(String paramString) {}
  
  @Override
  public final void onSeek(int what) {}
  
  @Override
  public final void onSourceChanged(String source) {}
  
  @Override
  public final void onComplete() {}
  
  @Override
  public final void onStop() {}
  
  @Override
  public final void onPause() {}
  
  /**
   * Error codes are dropped, so nothing reacts to failures through this listener.
   */
  @Override
  public final void onErrorCode(int paramInt) {}
  
  @Override
  public final void onFullScreenChanged(boolean paramBoolean) {}
  
  /**
   * Player type changes are ignored like every other event here.
   */
  @Override
  public final void onPlayerTypeChanged(PlayerType type) {}
  
  @Override
  public final void onPreparing() {}
  
  @Override
  public final void onUrlChanged(String videoType) {}
  
  @Override
  public final void onReady() {}
  
  @Override
  public final void onStart() {}
  
  @Override
  public final void onProgress(int paramInt) {}
  
  @Override
  public final void onTitleChanged(String paramString) {}
  
  @Override
  public final void onSizeChanged(int what, int extra) {}
  
  @Override
  public final void onRelease() {}
  
  @Override
  public final void onVideoEnd() {}
  
  @Override
  public final void onExitFullScreen() {}
  
  @Override
  public final void onStateChanged(int paramInt) {}
  
  @Override
  public final void onSpeedChanged(int status) {}
  
  @Override
  public final void onInit() {}
  
  @Override
  public final void onUserSeek() {}
  
  @Override
  public final void onStopPlayback() {}
  
  @Override
  public final void onRetry(int retryCount) {}
  
  /**
   * Discards the status string, like the other callbacks.
   */
  @Override
  public final void onHttpStatus(String httpStatus) {}
}
