/*
 * Carries Android audio-focus changes into AudioFocusManager. Each change is stored as the
 * manager's focusState and then passed to the manager's weakly held callbacks.
 */
package com.MelvaLor.MediaPlayer;

import android.media.AudioManager;

final class AudioFocusChangeListener
  implements AudioManager.OnAudioFocusChangeListener
{
  final AudioFocusManager manager;
  
  private AudioFocusChangeListener(AudioFocusManager manager)
  {
    this.manager = manager;
  }
  
  AudioFocusChangeListener(AudioFocusManager manager, byte unused)
  {
    this(manager);
  }
  
  @Override
  public final void onAudioFocusChange(int focusChange)
  {
    this.manager.focusState = focusChange;
    AudioFocusManager.notifyListeners(this.manager, focusChange);
  }
}
