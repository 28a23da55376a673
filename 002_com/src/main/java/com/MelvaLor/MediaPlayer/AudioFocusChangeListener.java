package com.MelvaLor.MediaPlayer;

import android.media.AudioManager;

/**
 * Stores the new state in the manager before notifying, so callbacks that read focusState see the
 * new value.
 */
final class AudioFocusChangeListener
  implements AudioManager.OnAudioFocusChangeListener
{
  final AudioFocusManager manager;
  
  private AudioFocusChangeListener(AudioFocusManager paramAudioFocusManager)
  {
    this.manager = paramAudioFocusManager;
  }
  
  /**
   * The byte argument is ignored.
   */
  AudioFocusChangeListener(AudioFocusManager paramAudioFocusManager, byte paramByte)
  {
    this(paramAudioFocusManager);
  }
  
  @Override
  public final void onAudioFocusChange(int paramInt)
  {
    this.manager.focusState = paramInt;
    AudioFocusManager.notifyListeners(this.manager, paramInt);
  }
}
