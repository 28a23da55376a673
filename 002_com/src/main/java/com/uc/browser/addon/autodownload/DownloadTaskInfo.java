/*
 * Reads back the add-on id and creation time that the manager stores as extras on a silent task,
 * and decides whether the task has outlived the retention period.
 */
package com.uc.browser.addon.autodownload;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.download.DownloadTask;

final class DownloadTaskInfo
{
  String addonId;
  long createTime;
  DownloadTask task;

  public DownloadTaskInfo(DownloadTask task)
  {
    this.task = task;
  }

  public final void loadFromTask()
  {
    try
    {
      this.addonId = this.task.getExtra("silent_download_addon_id");
      String created = this.task.getExtra("silent_download_addon_create");
      if (created != null)
        this.createTime = Long.parseLong(created);
    }
    catch (Exception e)
    {
      // addonId was set before the parse, so a bad timestamp keeps the id but zeroes the time,
      // which isExpired treats as expired.
      this.createTime = 0L;
    }
  }

  public final boolean isExpired()
  {
    if (this.createTime > 0L)
    {
      long elapsed = Math.abs(System.currentTimeMillis() - this.createTime);
      String period = SettingModel.getValueByKey("DownloadWifiAutoDelPeriod");
      // The default of 3 days stays when the setting is missing or not a number. For example, 3
      // days is 259,200,000 ms, and any age from that value up counts as expired.
      int days = 3;
      try
      {
        days = Integer.valueOf(period);
      }
      catch (Exception e)
      {
      }
      if (elapsed < 86400000L * days)
        return false;
    }
    return true;
  }
}
