/*
 * Runnable that passes one request string to TrafficStats.doStatsRequest on whichever thread runs
 * it.
 */
package com.MelvaLor.model;

final class StatsRequestTask implements Runnable
{
  final TrafficStats stats;
  final String request;

  StatsRequestTask(TrafficStats statsArg, String reqArg)
  {
    stats = statsArg;
    request = reqArg;
  }

  @Override
  public final void run()
  {
    stats.doStatsRequest(request);
  }
}
