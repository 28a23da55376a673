/*
 * Runs on the checker thread right after each sample. It may offer the latest totals to the
 * persisted limit histories and recompute thresholds when they change. It then turns the latest
 * RSS and available-memory figures into a level from 0 to 3, notifies callbacks when the level
 * changes, and schedules the next sample. The delay to that sample depends on the level, so a
 * worse level samples more often.
 */
package com.MelvaLor.webkit.utils;

final class AdjustTask
    implements Runnable
{

    public void run()
    {
        if(manager.running)
        {
            // Fallback delay if anything below throws; currentLevel starts at -1, so the max with
            // 0 picks the first interval of 12000 ms.
            long interval = MemoryThresholds.levelIntervals[Math.max(manager.currentLevel, 0)];
            try
            {
                MemoryThresholds memorythresholds = manager.getThresholds();
                int rssKb = manager.rssKb;
                int availKb = manager.availKb;
                int totalKb = rssKb + availKb;
                boolean maxUpdated = false;
                // The max-limit history is offered rss plus avail only when it is empty or the
                // total comes within marginKb of its average; e.g. an average of 500000 and a
                // margin of 30000 means totals of 470000 and up are offered.
                if(memorythresholds.maxLimit != null
                        && (memorythresholds.maxLimit.isEmpty() || totalKb >= memorythresholds.maxLimit.getAverage() - memorythresholds.marginKb))
                    maxUpdated = memorythresholds.maxLimit.updateIfLarger(totalKb);
                boolean minUpdated = false;
                // Mirror of the check above for free memory: availKb is offered when the history
                // is empty or availKb is at most its average plus the margin.
                if(memorythresholds.freeLimit != null
                        && (memorythresholds.freeLimit.isEmpty() || availKb <= memorythresholds.freeLimit.getAverage() + memorythresholds.marginKb))
                    minUpdated = memorythresholds.freeLimit.updateIfSmaller(availKb);
                // Thresholds are recomputed only when a history reports a change.
                if(maxUpdated || minUpdated)
                    memorythresholds.refresh();
                // Level 0 is the best state, 3 the worst
                int level;
                // RSS is compared against ascending limits; e.g. limits 198000/232000/266000 and
                // rssKb 240000 give level 2.
                if(rssKb <= memorythresholds.highThresholds[0])
                    level = 0;
                else
                if(rssKb <= memorythresholds.highThresholds[1])
                    level = 1;
                else
                if(rssKb <= memorythresholds.highThresholds[2])
                    level = 2;
                else
                    level = 3;
                // When there is no max-usage history but there is free-usage history, free memory
                // decides the level instead, overriding the RSS result; more availKb means a
                // better level.
                if(!memorythresholds.throttled && memorythresholds.lowMode)
                {
                    if(availKb >= memorythresholds.lowThresholds[0])
                        level = 0;
                    else
                    if(availKb >= memorythresholds.lowThresholds[1])
                        level = 1;
                    else
                    if(availKb >= memorythresholds.lowThresholds[2])
                        level = 2;
                    else
                        level = 3;
                }
                interval = MemoryThresholds.levelIntervals[level];
                // Callbacks are notified only on a change; the first pass always notifies because
                // currentLevel starts at -1.
                if(level != manager.currentLevel)
                    manager.setLevel(level);
                manager.currentLevel = level;
            }
            catch(Exception exception)
            {
            }
            finally
            {
                manager.checker.handler.removeCallbacks(manager.sampleTask);
                // The delay counts from when the sample was taken, not from now: level 2 (8000 ms)
                // with a sample taken 300 ms ago gives 7700 ms. Removing first keeps only one
                // sample pending.
                manager.checker.handler.postDelayed(manager.sampleTask, interval + manager.sampleTimeMillis - System.currentTimeMillis());
            }
        }
    }

    final MemoryManager manager;

    AdjustTask(MemoryManager memoryManager)
    {
        manager = memoryManager;
    }
}
