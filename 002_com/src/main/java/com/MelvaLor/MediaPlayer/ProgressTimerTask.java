/*
 * Timer task that, on each run, posts message 100 through the HTML5Audio handler, so the work runs
 * on that handler's thread and not the timer's.
 */
package com.MelvaLor.MediaPlayer;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask
{
  final HTML5Audio audio;
  
  private ProgressTimerTask(HTML5Audio audio)
  {
    this.audio = audio;
  }
  
  ProgressTimerTask(HTML5Audio audio, byte unused)
  {
    this(audio);
  }
  
  @Override
  public final void run()
  {
    this.audio.obtainMessage(100).sendToTarget();
  }
}
