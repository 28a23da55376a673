/*
 * Tracks whether this app may play audio and reports changes to callbacks held by weak reference,
 * so registering a callback does not keep it alive. requestFocus registers the caller. Unless
 * focus is already held, it then asks AudioManager for music-stream focus through reflection, with
 * AudioFocusChangeListener as the system listener. If that reflective request throws, it falls
 * back to the telephony call state through CallStateListener, and a ringing or active call counts
 * as lost focus. Both listener classes write focusState directly and then call notifyListeners to
 * reach the callbacks.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AudioFocusManager
{
  /**
   * Starts as AUDIOFOCUS_LOSS, so the first requestFocus always asks the system. The listener
   * classes write this field as well as requestFocus.
   */
  int focusState = AudioManager.AUDIOFOCUS_LOSS;
  private Context context;
  
  // Delivers the focus state to every live listener and drops the collected ones.
  static void notifyListeners(AudioFocusManager manager, int state)
  {
    // Cleared references are only noted during delivery and are removed afterwards in separate
    // passes, because the set cannot be changed while its iterator is in use.
    boolean foundCleared = false;
    Iterator iterator = manager.listeners.iterator();
    while (iterator.hasNext())
    {
      AudioFocusCallback callback = (AudioFocusCallback)((WeakReference)iterator.next()).get();
      if (callback != null) {
        callback.onFocusChanged(state);
      } else {
        foundCleared = true;
      }
    }
    if (foundCleared)
    {
      // The dead references are gathered into their own set first, then removed from listeners.
      Set cleared = new HashSet(manager.listeners.size());
      Iterator refIterator = manager.listeners.iterator();
      while (refIterator.hasNext())
      {
        WeakReference ref = (WeakReference)refIterator.next();
        if ((AudioFocusCallback)ref.get() == null) {
          cleared.add(ref);
        }
      }
      Iterator clearedIterator = cleared.iterator();
      while (clearedIterator.hasNext())
      {
        manager.listeners.remove(clearedIterator.next());
      }
    }
  }
  
  public AudioFocusManager(Context context)
  {
    this.context = context;
  }
  
  public final int requestFocus(AudioFocusCallback callback)
  {
    // Defaults to 1, which matches AUDIOFOCUS_REQUEST_GRANTED, and is returned unchanged when
    // focus is already held.
    int result = 1;
    WeakReference ref = new WeakReference(callback);
    // WeakReference does not override equals, so the set alone would keep duplicates;
    // containsListener compares the referents instead.
    if (!containsListener((AudioFocusCallback)ref.get())) {
      this.listeners.add(ref);
    }
    if (this.focusState != AudioManager.AUDIOFOCUS_GAIN)
    {
      try
      {
        // Any exception from this reflective lookup or the call below, including a missing method,
        // goes to the call-state fallback.
        Method requestMethod = AudioManager.class.getMethod("requestAudioFocus", new Class[] { Class.forName("android.media.AudioManager$OnAudioFocusChangeListener"), Integer.TYPE, Integer.TYPE });
        AudioManager audioManager = (AudioManager)this.context.getSystemService("audio");
        // Created once and reused, so repeated requests give AudioManager the same listener
        // instance.
        if (this.focusListener == null) {
          this.focusListener = new AudioFocusChangeListener(this, (byte)0);
        }
        // On any result but granted, focusState is left unchanged.
        result = ((Integer)requestMethod.invoke(audioManager, new Object[] { this.focusListener, Integer.valueOf(AudioManager.STREAM_MUSIC), Integer.valueOf(AudioManager.AUDIOFOCUS_GAIN) })).intValue();
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
          this.focusState = AudioManager.AUDIOFOCUS_GAIN;
        }
      }
      catch (Exception e)
      {
        // Fallback: focus follows the call state, so an active call gives LOSS and result 0, and
        // idle gives GAIN and result 1. The registered phone listener keeps updating focusState
        // after this.
        TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService("phone");
        // Created once, so repeated fallbacks reuse one phone listener.
        if (this.phoneListener == null) {
          this.phoneListener = new CallStateListener(this, (byte)0);
        }
        // The current call state is seeded before listening so that isInCall is correct
        // immediately.
        this.phoneListener.callState = telephonyManager.getCallState();
        telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        if (this.phoneListener.isInCall())
        {
          this.focusState = AudioManager.AUDIOFOCUS_LOSS;
          result = 0;
        }
        else
        {
          this.focusState = AudioManager.AUDIOFOCUS_GAIN;
          result = 1;
        }
      }
    }
    return result;
  }
  
  /**
   * Holds WeakReference entries to AudioFocusCallback; notifyListeners prunes the entries whose
   * referent was collected.
   */
  Set listeners = new HashSet();
  private CallStateListener phoneListener = null;
  private AudioFocusChangeListener focusListener = null;
  
  /**
   * Linear scan over the referents; cleared entries are skipped here, not removed.
   */
  private boolean containsListener(AudioFocusCallback callback)
  {
    if (this.listeners.size() == 0) {
      return false;
    }
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
    {
      AudioFocusCallback listener = (AudioFocusCallback)((WeakReference)iterator.next()).get();
      if (listener != null)
      {
        boolean same = listener.equals(callback);
        if (same) {
          return true;
        }
      }
    }
    return false;
  }
}
