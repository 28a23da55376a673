/*
 * Runnable that pulls a parameter pair from a ModelAgent.ParamsGetter and adds it as a stat count
 * in RemoteBackgroundProcess.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.msgpush.RemoteBackgroundProcess;

final class RemoteParamsTask implements Runnable
{
  final ModelAgent.ParamsGetter paramsGetter;

  RemoteParamsTask(ModelAgent.ParamsGetter param)
  {
    paramsGetter = param;
  }

  @Override
  public final void run()
  {
    Object[] params = paramsGetter.get();
    // Only an array of exactly a String key and an Integer count is used; anything else is dropped
    // silently.
    if ((params != null) && (params.length == 2) && ((params[0] instanceof String)) && ((params[1] instanceof Integer)))
      RemoteBackgroundProcess.addStatCount((String)params[0], ((Integer)params[1]).intValue());
  }
}
