/*
 * Waits 2000 ms and then calls start on the given AutoFocusManager, returning null; an interrupted
 * sleep only shortens the wait, since start still runs afterwards.
 */
package com.MelvaLor.barcode.client.android.camera;

import com.MelvaLor.barcode.async.BackgroundTask;

final class AutoFocusTask extends BackgroundTask
{
  final AutoFocusManager autoFocusManager;
  
  private AutoFocusTask(AutoFocusManager manager)
  {
    this.autoFocusManager = manager;
  }

  AutoFocusTask(AutoFocusManager manager, byte accessTag)
  {
    this(manager);
  }

  @Override
  protected final Object doInBackground()
  {
	
    try
    {
      Thread.sleep(2000);
    }
    catch (InterruptedException e)
    {
      
    }
    this.autoFocusManager.start();
    return null;
  }
}
