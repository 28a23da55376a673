/*
 * Every 10 s, and only occasionally, hands each collected statistic to the report listener
 * followed by onReportEnd, then reposts itself on the checker thread.
 */
package com.MelvaLor.webkit.utils;

import java.util.Iterator;

final class ReportOutputTask
    implements Runnable
{

    public void run()
    {
        boolean clockPassed = true;
        boolean tickPassed;
        // tickCount advances only while a listener is set; it starts at 1, so the 30th run with a
        // listener is the first whose old value is a multiple of 30, about every 300 s.
        if (MemoryManager.reportListener != null && manager.tickCount++ % 30 == 0)
            tickPassed = clockPassed;
        else
            tickPassed = false;
        // Also requires the millisecond clock to end in 0, about one chance in ten per qualifying
        // run.
        if (System.currentTimeMillis() % 10L != 0L)
            clockPassed = false;
        if (tickPassed && clockPassed) {
            StringBuilder stringBuilder = new StringBuilder(1000);
            stringBuilder.append("outputMemoryReport [");
            String key;
            MemoryStat memorystat;
            for (Iterator iterator = manager.stats.keySet().iterator(); iterator.hasNext(); MemoryManager.reportListener
                    .onEntry(key, memorystat)) {
                key = (String) iterator.next();
                memorystat = (MemoryStat) manager.stats.get(key);
            }
            MemoryManager.reportListener.onReportEnd();
        }
        manager.checker.handler.removeCallbacks(manager.reportTask);
        manager.checker.handler.postDelayed(manager.reportTask, 10000L);
    }

    final MemoryManager manager;

    ReportOutputTask(MemoryManager memoryManager)
    {
        manager = memoryManager;
    }
}
