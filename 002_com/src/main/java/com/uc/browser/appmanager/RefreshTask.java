/*
 * Scans apps in the background. doInBackground sets the owner's refreshing flag and calls
 * AppDataStore.scanApps, ignoring any exception; onPostExecute reloads the list in mode 0 and
 * clears the flag.
 */
package com.uc.browser.appmanager;

import android.os.AsyncTask;

import com.MelvaLor.model.SettingModel;
import com.uc.util.system.SystemHelper;

public final class RefreshTask extends AsyncTask
{

    final AppManager owner;

    public RefreshTask(AppManager appmanager)
    {
        owner = appmanager;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return runRefresh();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        obj = (Void)obj;
        // The reload is skipped only when the app runs in the background and the
        // isCdOffNetSwitchOpen setting is on; the flag is cleared either way.
        if (!SystemHelper.isRunningInBackground() || !SettingModel.isCdOffNetSwitchOpen())
        {
            AppDataStore.getInstance();
            AppDataStore.loadApps(0);
        }
        owner.refreshing = false;
        super.onPostExecute(obj);
    }

    private Void runRefresh()
    {
        try
        {
            owner.refreshing = true;
            AppDataStore.getInstance();
            AppDataStore.scanApps();
        }
        catch (Exception exception) { }
        return null;
    }
}
