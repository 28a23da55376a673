/*
 * Recommendation step that copies the download details of the recommender's current recommend info
 * into an AddonRequest. It sends the request as message 1535 through the recommender's dispatcher,
 * records a C8 stat for the add-on, and then hands the recommender over to an IdleTask.
 * getMessageCode reports 1007 for this step.
 */
package com.uc.browser.addon.autodownload;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.addon.request.AddonRequest;

final class DownloadCompleteTask extends RecommendTask
{
  final AddonRecommender host;

  private DownloadCompleteTask(AddonRecommender recommender)
  {
    super(recommender, (byte)0);
    this.host = recommender;
  }

  /**
   * The flag is ignored; both constructors pass 0 to the superclass.
   */
  DownloadCompleteTask(AddonRecommender recommender, byte flag)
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
      report.downDetail = recommender.getRecommendInfo().down_detail;
      report.bytes = recommender.getRecommendInfo().bytes;
      report.url = recommender.getRecommendInfo().url;
      report.page = recommender.getRecommendInfo().page;
      Message message = new Message();
      message.what = 1535;
      message.obj = report;
      recommender.dispatcher.sendMessage(message, 0L);
      StatsModel.addAddonSpacStat(report.addonId, "C8");
    }
    // Runs even when the dispatcher or recommend info is missing, so the recommender always leaves
    // this step.
    recommender.switchTo(new IdleTask(this.host, (byte)0));
  }

  @Override
  public final int getMessageCode()
  {
    return 1007;
  }
}
