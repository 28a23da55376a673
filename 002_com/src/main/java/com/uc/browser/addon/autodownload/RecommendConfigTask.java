/*
 * Loads six recommendation tunables from settings into the recommender, then switches to
 * RecommendCheckTask. A setting that is empty leaves its field at the current value. The two day
 * settings are stored as millisecond intervals; the rest are stored as plain counts.
 */
package com.uc.browser.addon.autodownload;

import com.MelvaLor.model.SettingModel;
import com.uc.addon.sdk.remote.protocol.StringUtil;

public final class RecommendConfigTask extends RecommendTask
{
  final AddonRecommender host;

  private RecommendConfigTask(AddonRecommender recommender)
  {
    super(recommender, (byte)0);
    this.host = recommender;
  }

  public RecommendConfigTask(AddonRecommender recommender, byte flag)
  {
    this(recommender);
  }

  @Override
  public final void execute(AddonRecommender recommender)
  {
    // Values must be numeric: valueOf throws on anything else and nothing here catches it. In that
    // case the remaining fields and the switch to the check step are skipped.
    String clientNum = SettingModel.getValueByKey("addon_rec_client_num");
    if (!StringUtil.isEmpty(clientNum))
      recommender.recClientNum = Integer.valueOf(clientNum);
    String typeTimes = SettingModel.getValueByKey("addon_rec_type_times");
    if (!StringUtil.isEmpty(typeTimes))
      recommender.recTypeTimes = Integer.valueOf(typeTimes).intValue();
    String typeDays = SettingModel.getValueByKey("addon_rec_type_day");
    if (!StringUtil.isEmpty(typeDays))
      recommender.recTypeInterval = Long.valueOf(typeDays) * 24L * 60L * 60L * 1000L;
    String allNum = SettingModel.getValueByKey("addon_rec_all_num");
    if (!StringUtil.isEmpty(allNum))
      recommender.recAllNum = Integer.valueOf(allNum);
    String oneTimes = SettingModel.getValueByKey("addon_rec_one_times");
    if (!StringUtil.isEmpty(oneTimes))
      recommender.recOneTimes = Integer.valueOf(oneTimes);
    String oneDays = SettingModel.getValueByKey("addon_rec_one_day");
    if (!StringUtil.isEmpty(oneDays))
      recommender.recOneInterval = Long.valueOf(oneDays) * 24L * 60L * 60L * 1000L;
    this.host.switchTo(new RecommendCheckTask(this.host, (byte)0));
  }

  @Override
  public final int getMessageCode()
  {
    return 1000;
  }
}
