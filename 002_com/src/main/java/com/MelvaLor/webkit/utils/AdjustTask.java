package com.MelvaLor.webkit.utils;

final class AdjustTask
    implements Runnable
{

    public void run()
    {
        if(manager.running)
        {
            // This fallback interval is used if the computation throws; Math.max covers the
            // initial level of -1.
            long l = MemoryThresholds.levelIntervals[Math.max(manager.currentLevel, 0)];
            try
            {
                MemoryThresholds memorythresholds = manager.getThresholds();
                int i = manager.rssKb;
                int j = manager.availKb;
                int k = i + j;
                boolean flag = false;
                // rss + avail is recorded as a new maximum only while the history is empty or the
                // value is no more than marginKb below its average. avail is recorded as a new
                // minimum only while it is no more than marginKb above its average.
                if(memorythresholds.maxLimit != null
                        && (memorythresholds.maxLimit.isEmpty() || k >= memorythresholds.maxLimit.getAverage() - memorythresholds.marginKb))
                    flag = memorythresholds.maxLimit.updateIfLarger(k);
                boolean flag1 = false;
                if(memorythresholds.freeLimit != null
                        && (memorythresholds.freeLimit.isEmpty() || j <= memorythresholds.freeLimit.getAverage() + memorythresholds.marginKb))
                    flag1 = memorythresholds.freeLimit.updateIfSmaller(j);
                if(flag || flag1)
                    memorythresholds.refresh();
                // Level 0 is the best state, 3 the worst
                int i1;
                // Higher rss gives a worse level; highThresholds ascend, with [0] the lowest.
                if(i <= memorythresholds.highThresholds[0])
                    i1 = 0;
                else
                if(i <= memorythresholds.highThresholds[1])
                    i1 = 1;
                else
                if(i <= memorythresholds.highThresholds[2])
                    i1 = 2;
                else
                    i1 = 3;
                // When not throttled and free-usage history exists, available memory decides
                // instead, and more available memory means a better level.
                if(!memorythresholds.throttled && memorythresholds.lowMode)
                {
                    if(j >= memorythresholds.lowThresholds[0])
                        i1 = 0;
                    else
                    if(j >= memorythresholds.lowThresholds[1])
                        i1 = 1;
                    else
                    if(j >= memorythresholds.lowThresholds[2])
                        i1 = 2;
                    else
                        i1 = 3;
                }
                l = MemoryThresholds.levelIntervals[i1];
                // Listeners are notified only on a change; currentLevel is updated even when
                // setLevel is skipped.
                if(i1 != manager.currentLevel)
                    manager.setLevel(i1);
                manager.currentLevel = i1;
            }
            catch(Exception exception)
            {
            }
            finally
            {
                manager.checker.handler.removeCallbacks(manager.sampleTask);
                // The delay is measured from the last sample time, not from now, so the time spent
                // here shortens the wait: 5000 ms at level 3, 12000 ms at level 0.
                manager.checker.handler.postDelayed(manager.sampleTask, l + manager.sampleTimeMillis - System.currentTimeMillis());
            }
        }
    }

    final MemoryManager manager;

    AdjustTask(MemoryManager memoryManager)
    {
        manager = memoryManager;
    }
}
