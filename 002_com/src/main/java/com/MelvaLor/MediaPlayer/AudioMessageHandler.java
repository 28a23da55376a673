package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the audio weakly so pending messages do not keep it alive. Only message 101 is handled,
 * seeking to arg1. It must be built on a thread with a Looper.
 */
final class AudioMessageHandler extends Handler
{
  WeakReference audioRef;
  
  AudioMessageHandler(HTML5Audio paramHTML5Audio)
  {
    this.audioRef = new WeakReference(paramHTML5Audio);
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    HTML5Audio localHTML5Audio = (HTML5Audio)this.audioRef.get();
    if ((localHTML5Audio != null) && (paramMessage.what == 101)) {
      localHTML5Audio.seekInternal(paramMessage.arg1);
    }
  }
}
