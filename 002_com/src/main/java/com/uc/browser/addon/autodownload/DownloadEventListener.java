/*
 * Watches silent-downloader events and reacts only to tasks whose download_type is 5, the type the
 * manager queries for its silent tasks. Events 8 and 9 just record a counter stat. Event 10
 * removes the task and its file through the manager before recording its stat. Other events and
 * non-task data are ignored.
 */
package com.uc.browser.addon.autodownload;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.service.DownloadListener;

final class DownloadEventListener
  implements DownloadListener
{
  final SilentDownloadManager manager;

  DownloadEventListener(SilentDownloadManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onEvent(int event, Object data)
  {
    if ((data != null) && ((data instanceof DownloadTask)) && (((DownloadTask)data).getInt("download_type") == 5))
      switch (event)
      {
      default:
        return;
      case 8:
        if ((data instanceof DownloadTask))
        {
          StatsModel.addCustomStats("wifiauto_1");
          return;
        }
        break;
      case 9:
        if ((data instanceof DownloadTask))
        {
          StatsModel.addCustomStats("wifiauto_4");
          return;
        }
        break;
      case 10:
        if ((data instanceof DownloadTask))
        {
          SilentDownloadManager.deleteTask((DownloadTask)data);
          StatsModel.addCustomStats("wifiauto_3");
          return;
        }
        break;
      }
  }
}
