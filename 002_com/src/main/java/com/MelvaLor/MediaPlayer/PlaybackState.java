/*
 * Two playback-state constants that SurfaceVideoView uses: stopped and playing.
 */
package com.MelvaLor.MediaPlayer;

final class PlaybackState
{
  public static final int STATE_STOPPED = 1;
  public static final int STATE_PLAYING = 2;
  private static final int[] STATES = { STATE_STOPPED, STATE_PLAYING };
}
