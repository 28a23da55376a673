/*
 * Runnable that captures a key, value and offset and later calls TrafficStats.doStatsTraffic with
 * them on the executing thread.
 */
package com.MelvaLor.model;

final class StatsTrafficTask implements Runnable
{
  final TrafficStats stats;
  final String key;
  final int value, offset;

  StatsTrafficTask(TrafficStats statsArg, String keyArg, int valArg, int offsetArg)
  {
    stats = statsArg;
    key = keyArg;
    value = valArg;
    offset = offsetArg;
  }

  @Override
  public final void run()
  {
    stats.doStatsTraffic(key, value, offset);
  }
}
