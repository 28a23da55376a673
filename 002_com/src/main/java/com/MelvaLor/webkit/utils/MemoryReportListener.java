/*
 * Receives one onEntry per named statistic, then onReportEnd once the report task has passed all
 * of them.
 */
package com.MelvaLor.webkit.utils;

public interface MemoryReportListener
{

    public abstract void onReportEnd();

    public abstract void onEntry(String s, MemoryStat memorystat);
}
