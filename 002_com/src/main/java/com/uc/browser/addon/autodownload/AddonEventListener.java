/*
 * Listens to add-on engine events and, once an add-on reaches the installed state, deletes the
 * silent download that fetched it, both the task and its file. Only the state-change callback does
 * anything; the other callbacks are empty. The stored manager reference goes unused, because the
 * lookup and deletion go through static SilentDownloadManager methods.
 */
package com.uc.browser.addon.autodownload;

import com.uc.addon.engine.AddonInfo2;
import com.uc.addon.engine.AddonListener;
import com.uc.addon.engine.AddonState;
import com.uc.browser.download.DownloadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AddonEventListener
  implements AddonListener
{
  final SilentDownloadManager manager;

  AddonEventListener(SilentDownloadManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onLoadStarted()
  {
  }

  @Override
  public final void onAddonAdded(AddonInfo2 addon)
  {
  }

  @Override
  public final void onAddonStateChanged(AddonInfo2 addon, int state)
  {
    if ((state == AddonState.INSTALLED) && (addon != null) && (addon.getAddonInfo() != null))
    {
      SilentDownloadManager silentManager = this.manager;
      String id = addon.getAddonInfo().id;
      if (id != null)
      {
        // Active tasks come before cached ones in this list, so an active match wins. Only the
        // first task whose add-on id extra equals the installed id is deleted; any later task with
        // the same id stays.
        List tasks = SilentDownloadManager.getSilentTasks();
        DownloadTask matchingTask = null;
        if (tasks.size() > 0)
        {
          Iterator iterator = tasks.iterator();
          while (iterator.hasNext())
          {
            DownloadTask task = (DownloadTask)iterator.next();
            if (id.equals(task.getExtra("silent_download_addon_id")))
            {
              matchingTask = task;
              break;
            }
          }
        }
        if (matchingTask != null)
          SilentDownloadManager.deleteTask(matchingTask);
      }
    }
  }

  @Override
  public final void onAddonsLoaded(ArrayList addons)
  {
  }

  @Override
  public final void onLoadFinished()
  {
  }

  @Override
  public final void onAddonRemoved(AddonInfo2 addon)
  {
  }

  @Override
  public final void onAddonUpdated(AddonInfo2 addon)
  {
  }
}
