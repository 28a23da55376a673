/*
 * Runnable that passes one request string to TrafficStats.doRemoveRequest on whichever thread runs
 * it.
 */
package com.MelvaLor.model;

final class StatsRemoveTask implements Runnable
{
  final TrafficStats stats;
  final String request;

  StatsRemoveTask(TrafficStats statsArg, String reqArg)
  {
    stats = statsArg;
    request = reqArg;
  }

  @Override
  public final void run()
  {
    stats.doRemoveRequest(request);
  }
}
