/*
 * Recommendation step that reports an install. It fills an AddonRequest with the add-on id, the
 * install detail and the download task that the recommender finds for the current recommend info.
 * It sends the request as message 1536 through the dispatcher and records a C12 stat, then
 * switches the recommender to an IdleTask. getMessageCode reports 1006.
 */
package com.uc.browser.addon.autodownload;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.addon.request.AddonRequest;

final class InstallCompleteTask extends RecommendTask
{
  final AddonRecommender host;

  private InstallCompleteTask(AddonRecommender recommender)
  {
    super(recommender, (byte)0);
    this.host = recommender;
  }

  InstallCompleteTask(AddonRecommender recommender, byte flag)
  {
    this(recommender);
  }

  @Override
  public final void execute(AddonRecommender recommender)
  {
    if ((recommender.dispatcher != null) && (recommender.getRecommendInfo() != null))
    {
      AddonRequest report = new AddonRequest();
      report.addonId = recommender.getRecommendInfo().addon_id;
      report.installDetail = recommender.getRecommendInfo().install_detail;
      try
      {
        // If the lookup throws, including when a null result has its task field read, the catch
        // swallows it and neither the message nor the stat is sent.
        report.task = recommender.findDownloadInfo(recommender.getRecommendInfo()).task;
        Message message = new Message();
        message.what = 1536;
        message.obj = report;
        recommender.dispatcher.sendMessage(message, 0L);
        StatsModel.addAddonSpacStat(report.addonId, "C12");
      }
      catch (Exception e)
      {
      }
    }
    // Reached on every path, so the recommender always moves to idle after this step.
    recommender.switchTo(new IdleTask(this.host, (byte)0));
  }

  @Override
  public final int getMessageCode()
  {
    return 1006;
  }
}
