/*
 * Callback that AudioFocusManager uses to report each focus-state change to one registered
 * listener.
 */
package com.MelvaLor.MediaPlayer;

public abstract interface AudioFocusCallback
{
  public abstract void onFocusChanged(int focusChange);
}
