package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Tracks audio focus for weakly held callbacks. It requests focus through AudioManager by
 * reflection and falls back to watching the phone call state if that fails.
 */
public final class AudioFocusManager
{
  /**
   * Uses AudioManager focus values: 1 means gained, -1 means lost or not held, and -2 means a
   * transient loss (also set during a call).
   */
  int focusState = -1;
  private Context context;
  
  // Delivers the focus state to every live listener and drops the collected ones.
  static void notifyListeners(AudioFocusManager paramAudioFocusManager, int paramInt)
  {
    // Uses two passes: cleared references are collected first and removed afterwards, because
    // removing from the HashSet while iterating would throw ConcurrentModificationException.
    boolean bool = false;
    Iterator localIterator1 = paramAudioFocusManager.listeners.iterator();
    while (localIterator1.hasNext())
    {
      AudioFocusCallback localAudioFocusCallback = (AudioFocusCallback)((WeakReference)localIterator1.next()).get();
      if (localAudioFocusCallback != null) {
        localAudioFocusCallback.onFocusChanged(paramInt);
      } else {
        bool = true;
      }
    }
    if (bool)
    {
      Set localSet = new HashSet(paramAudioFocusManager.listeners.size());
      Iterator localIterator2 = paramAudioFocusManager.listeners.iterator();
      while (localIterator2.hasNext())
      {
        WeakReference localWeakReference = (WeakReference)localIterator2.next();
        if ((AudioFocusCallback)localWeakReference.get() == null) {
          localSet.add(localWeakReference);
        }
      }
      Iterator localIterator3 = localSet.iterator();
      while (localIterator3.hasNext())
      {
        paramAudioFocusManager.listeners.remove(localIterator3.next());
      }
    }
  }
  
  public AudioFocusManager(Context paramContext)
  {
    this.context = paramContext;
  }
  
  /**
   * Registers the callback once and asks for focus only if it is not already held. Returns 1 when
   * focus is granted or already held, 0 when a call blocks it, and otherwise the system result.
   */
  public final int requestFocus(AudioFocusCallback paramAudioFocusCallback)
  {
    int i = 1;
    WeakReference localWeakReference = new WeakReference(paramAudioFocusCallback);
    // A new WeakReference never equals an existing one, so duplicates are detected by referent
    // instead.
    if (!containsListener((AudioFocusCallback)localWeakReference.get())) {
      this.listeners.add(localWeakReference);
    }
    if (this.focusState != 1)
    {
      try
      {
        // Any exception, including a missing method, sends the request to the call-state fallback.
        Method localMethod = AudioManager.class.getMethod("requestAudioFocus", new Class[] { Class.forName("android.media.AudioManager$OnAudioFocusChangeListener"), Integer.TYPE, Integer.TYPE });
        AudioManager localAudioManager = (AudioManager)this.context.getSystemService("audio");
        // One listener instance is reused across requests.
        if (this.focusListener == null) {
          this.focusListener = new AudioFocusChangeListener(this, (byte)0);
        }
        // 3 is STREAM_MUSIC and 1 is AUDIOFOCUS_GAIN; a result of 1 means granted. On any other
        // result, focusState is left unchanged.
        i = ((Integer)localMethod.invoke(localAudioManager, new Object[] { this.focusListener, Integer.valueOf(3), Integer.valueOf(1) })).intValue();
        if (i == 1) {
          this.focusState = 1;
        }
      }
      catch (Exception localException)
      {
        TelephonyManager localTelephonyManager = (TelephonyManager)this.context.getSystemService("phone");
        if (this.phoneListener == null) {
          this.phoneListener = new CallStateListener(this, (byte)0);
        }
        // The current call state is seeded before listening so that isInCall is correct
        // immediately; 32 is LISTEN_CALL_STATE.
        this.phoneListener.callState = localTelephonyManager.getCallState();
        localTelephonyManager.listen(this.phoneListener, 32);
        if (this.phoneListener.isInCall())
        {
          this.focusState = -1;
          i = 0;
        }
        else
        {
          this.focusState = 1;
          i = 1;
        }
      }
    }
    return i;
  }
  
  Set listeners = new HashSet();
  private CallStateListener phoneListener = null;
  private AudioFocusChangeListener focusListener = null;
  
  private boolean containsListener(AudioFocusCallback paramAudioFocusCallback)
  {
    // Cleared references are skipped and never match.
    if (this.listeners.size() == 0) {
      return false;
    }
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
    {
      AudioFocusCallback localAudioFocusCallback = (AudioFocusCallback)((WeakReference)localIterator.next()).get();
      if (localAudioFocusCallback != null)
      {
        boolean bool = localAudioFocusCallback.equals(paramAudioFocusCallback);
        if (bool) {
          return true;
        }
      }
    }
    return false;
  }
}
