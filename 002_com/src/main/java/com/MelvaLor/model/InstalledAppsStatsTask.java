/*
 * Gathers installed-app info in the background, then on the main thread adds it as an app_upload
 * shell stat and saves the current time under a fixed preference key.
 */
package com.MelvaLor.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.uc.util.ui.PrefsHelper;

final class InstalledAppsStatsTask extends AsyncTask<Object, Void, String>
{
  @Override
  protected String doInBackground(Object[] params)
  {
    return InterAppsInfoStatsUtils.getInstalledApksInfoJustForIntel(com.MelvaLor.device.AppContextHolder.context);
  }

  @Override
  protected void onPostExecute(String result)
  {
    String apksInfo = result;
    // Nothing is recorded or timestamped when the info is empty or the shared context is null.
    if (!TextUtils.isEmpty(apksInfo) && com.MelvaLor.device.AppContextHolder.context != null)
    {
      StatsModel.addShellSelfStats("app_upload", apksInfo);
      long curTime = System.currentTimeMillis();
      PrefsHelper.putLong("55904F6DE400CAD1022F94FB1E6622A3", curTime);
    }
  }
}
