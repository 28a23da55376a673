package com.MelvaLor.MediaPlayer;

import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Call-state fallback for audio focus: a non-idle call gives AUDIOFOCUS_LOSS_TRANSIENT and idle
 * gives AUDIOFOCUS_GAIN.
 */
final class CallStateListener
  extends PhoneStateListener
{
  final AudioFocusManager audioManager;
  int callState = TelephonyManager.CALL_STATE_IDLE;
  
  private CallStateListener(AudioFocusManager manager)
  {
    this.audioManager = manager;
  }
  
  CallStateListener(AudioFocusManager manager, byte unused)
  {
    this(manager);
  }
  
  final boolean isInCall()
  {
    // Any state other than CALL_STATE_IDLE, whether ringing or off-hook, counts as in call.
    return this.callState != TelephonyManager.CALL_STATE_IDLE;
  }
  
  @Override
  public final void onCallStateChanged(int state, String incomingNumber)
  {
    super.onCallStateChanged(state, incomingNumber);
    // Repeated reports of the same state are ignored, including one equal to the value seeded in
    // requestFocus.
    if (this.callState != state)
    {
      this.callState = state;
      if (isInCall()) {
        this.audioManager.focusState = AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
      } else {
        this.audioManager.focusState = AudioManager.AUDIOFOCUS_GAIN;
      }
      AudioFocusManager.notifyListeners(this.audioManager, this.audioManager.focusState);
    }
  }
}
