/*
 * Orders silent tasks by the creation time stored in their extras, newest first, so that
 * SilentDownloadManager can evict from the end of the list.
 */
package com.uc.browser.addon.autodownload;

import com.uc.browser.download.DownloadTask;

import java.util.Comparator;

final class TaskTimeComparator
  implements Comparator
{
  final SilentDownloadManager manager;

  TaskTimeComparator(SilentDownloadManager manager)
  {
    this.manager = manager;
  }

  // sorts newest first
  @Override
  public final int compare(Object first, Object second)
  {
    DownloadTask firstTask = (DownloadTask)first;
    DownloadTask secondTask = (DownloadTask)second;
    DownloadTaskInfo firstInfo = new DownloadTaskInfo(firstTask);
    firstInfo.loadFromTask();
    DownloadTaskInfo secondInfo = new DownloadTaskInfo(secondTask);
    secondInfo.loadFromTask();
    // A task with a missing or unparseable time gets 0 and sorts after every timed task, so it is
    // evicted first. Equal times compare as 0.
    int result = 0;
    if (firstInfo.createTime < secondInfo.createTime)
      result = 1;
    else if (firstInfo.createTime > secondInfo.createTime)
      result = -1;
    return result;
  }
}
