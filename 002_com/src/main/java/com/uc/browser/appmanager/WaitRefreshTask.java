/*
 * Scans apps after any refresh already in progress. The background step polls the owner's
 * refreshing flag, then sets it and calls AppDataStore.scanApps, ignoring exceptions.
 * onPostExecute reloads the list in mode 1 and clears the flag.
 */
package com.uc.browser.appmanager;

import android.os.AsyncTask;
import android.os.SystemClock;

final class WaitRefreshTask extends AsyncTask
{

    final AppManager owner;

    WaitRefreshTask(AppManager appmanager)
    {
        owner = appmanager;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return waitAndRefresh();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        obj = (Void)obj;
        AppDataStore.getInstance();
        AppDataStore.loadApps(1);
        owner.refreshing = false;
        super.onPostExecute(obj);
    }

    @Override
    protected final void onPreExecute()
    {
    }

    // Waits up to 20 seconds for a running refresh to finish before starting one
    private Void waitAndRefresh()
    {
        int i = 0;
        try
        {
            // Sleeps 500 ms per pass for at most 40 passes; after the last pass it scans even if
            // the flag is still set.
            while (owner.refreshing && i < 40) 
            {
                SystemClock.sleep(500L);
                i++;
            }
            owner.refreshing = true;
            AppDataStore.getInstance();
            AppDataStore.scanApps();
        }
        catch (Exception exception) { }
        return null;
    }
}
