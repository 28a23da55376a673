package com.MelvaLor.model;

import android.text.TextUtils;

/**
 * Appends each pending in-memory stats buffer to its file in the current process's stats folder,
 * then clears that buffer.
 */
final class StatsFlushTask implements Runnable
{
    final StatsModelOffline stats;
    
    StatsFlushTask(StatsModelOffline paramStatsModelOffline)
    {
        stats = paramStatsModelOffline;
    }

    @Override
    public final void run()
    {
      if (!TextUtils.isEmpty(stats.gShellStats))
      {
        String str3 = stats.getCurProcessStatsFolderPath() + "/stats_shell.ini";
        // Shell stats are appended to the decoded file text; custom and traffic stats are merged
        // through getStatsContent instead.
        String str4 = stats.getDecodeString(str3) + stats.gShellStats;
        stats.saveEncodeString(str3, str4);
        stats.gShellStats = "";
      }

	if (!TextUtils.isEmpty(stats.gCustomStat))
	{
	    String str1 = stats.getCurProcessStatsFolderPath() + "/stats_custom.ini";
	    String str2 = stats.getStatsContent(str1, stats.gCustomStat);
		// An empty merge result leaves the file untouched, but the buffer is still cleared.
		if (!TextUtils.isEmpty(str2)){
		    stats.saveEncodeString(str1, str2);
		}
	    stats.gCustomStat = "";
	}
    if (!TextUtils.isEmpty(stats.gTrafficStat))
    {
        String str1 = stats.getCurProcessStatsFolderPath() + "/stats_traffic.ini";
	    String str2 = stats.getStatsContent(str1, stats.gTrafficStat);
		if (!TextUtils.isEmpty(str2))
		{
			stats.saveEncodeString(str1, str2);
		}
		stats.gTrafficStat = "";
    }
  }
}
