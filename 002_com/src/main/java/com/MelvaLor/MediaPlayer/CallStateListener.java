package com.MelvaLor.MediaPlayer;

import android.telephony.PhoneStateListener;

/**
 * Call-state fallback for audio focus: a non-idle call gives -2 and idle gives 1.
 */
final class CallStateListener
  extends PhoneStateListener
{
  final AudioFocusManager audioManager;
  int callState = 0;
  
  private CallStateListener(AudioFocusManager paramAudioFocusManager)
  {
    this.audioManager = paramAudioFocusManager;
  }
  
  CallStateListener(AudioFocusManager paramAudioFocusManager, byte paramByte)
  {
    this(paramAudioFocusManager);
  }
  
  final boolean isInCall()
  {
    // Any state other than CALL_STATE_IDLE (0), whether ringing or off-hook, counts as in call.
    return this.callState != 0;
  }
  
  @Override
  public final void onCallStateChanged(int paramInt, String paramString)
  {
    super.onCallStateChanged(paramInt, paramString);
    // Repeated reports of the same state are ignored, including one equal to the value seeded in
    // requestFocus.
    if (this.callState != paramInt)
    {
      this.callState = paramInt;
      if (isInCall()) {
        this.audioManager.focusState = -2;
      } else {
        this.audioManager.focusState = 1;
      }
      AudioFocusManager.notifyListeners(this.audioManager, this.audioManager.focusState);
    }
  }
}
