/*
 * Handler that passes seek messages (what 101, target in arg1) to an HTML5Audio it holds weakly,
 * so queued messages do not keep the player alive.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AudioMessageHandler extends Handler
{
  WeakReference audioRef;
  
  AudioMessageHandler(HTML5Audio audio)
  {
    this.audioRef = new WeakReference(audio);
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    HTML5Audio audio = (HTML5Audio)this.audioRef.get();
    if ((audio != null) && (msg.what == 101)) {
      audio.seekInternal(msg.arg1);
    }
  }
}
