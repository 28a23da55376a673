/*
 * Runs NetworkUtil.isWifiSecured in the background and, only on a definite false, sets the
 * NetworkCanConnectFoxy setting to 0.
 */
package com.MelvaLor.model;

import android.os.AsyncTask;

import com.MelvaLor.device.info.NetworkUtil;

final class NetworkCheckTask extends AsyncTask<Void, Void, Boolean>
{
  @Override
  protected final Boolean doInBackground(Void[] params)
  {
    return NetworkUtil.isWifiSecured();
  }

  @Override
  protected final void onPostExecute(Boolean result)
  {
    Boolean canConnectFoxy = result;
    // A null or true result leaves the setting as it was.
    if ((canConnectFoxy != null) && (!canConnectFoxy.booleanValue()))
      SettingModel.setValueByKey("NetworkCanConnectFoxy", "0");
  }
}
