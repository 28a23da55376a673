/*
 * Writes the three in-memory stat buffers of a StatsModelOffline to their files in the current
 * process's stats folder, and empties each buffer that was non-empty.
 */
package com.MelvaLor.model;

import android.text.TextUtils;

final class StatsFlushTask implements Runnable
{
    final StatsModelOffline stats;
    
    StatsFlushTask(StatsModelOffline stats)
    {
        this.stats = stats;
    }

    @Override
    public final void run()
    {
      // Shell stats are appended to the decoded existing file and the whole text is encoded again.
      if (!TextUtils.isEmpty(stats.gShellStats))
      {
        String path = stats.getCurProcessStatsFolderPath() + "/stats_shell.ini";
        String content = stats.getDecodeString(path) + stats.gShellStats;
        stats.saveEncodeString(path, content);
        stats.gShellStats = "";
      }

	if (!TextUtils.isEmpty(stats.gCustomStat))
	{
	    String path = stats.getCurProcessStatsFolderPath() + "/stats_custom.ini";
	    // getStatsContent builds the new text from the file and the buffer; an empty result writes
	    // nothing, but the buffer is still cleared and its data dropped.
	    String content = stats.getStatsContent(path, stats.gCustomStat);
		if (!TextUtils.isEmpty(content)){
		    stats.saveEncodeString(path, content);
		}
	    stats.gCustomStat = "";
	}
    if (!TextUtils.isEmpty(stats.gTrafficStat))
    {
        String path = stats.getCurProcessStatsFolderPath() + "/stats_traffic.ini";
	    String content = stats.getStatsContent(path, stats.gTrafficStat);
		if (!TextUtils.isEmpty(content))
		{
			stats.saveEncodeString(path, content);
		}
		stats.gTrafficStat = "";
    }
  }
}
