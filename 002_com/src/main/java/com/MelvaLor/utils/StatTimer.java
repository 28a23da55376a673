/*
 * Records one shared time window with start and stop, and sorts a task's start and end times
 * against it. The result is 0 for no overlap, 1 for contained, 2 for ending after the window, and
 * 3 for starting before it.
 */
package com.MelvaLor.utils;

public final class StatTimer
{
  private static long startTime = 0L;
  private static long endTime = 0L;

  public static void start() {
    startTime = System.currentTimeMillis();
    endTime = 0L;
  }

  public static void stop() {
    endTime = System.currentTimeMillis();
  }

  /**
   * While the window is still open (endTime is 0), a task that starts at or after startTime counts
   * as 1. A task that starts before the window but ends after startTime counts as 3.
   */
  public static int overlapState(long taskStartTime, long taskEndTime) {
    if ((startTime > 0L) && (endTime == 0L)) {
      if (startTime <= taskStartTime) {
        return 1;
      }
      if (startTime < taskEndTime) {
        return 3;
      }
    } else {
      if ((startTime <= 0L) || (endTime <= startTime)) {
        return 0;
      }
      if ((taskStartTime < endTime) && (taskEndTime > startTime))
      {
        if ((startTime <= taskStartTime) && (endTime >= taskEndTime)) {
          return 1;
        }
        return startTime <= taskStartTime ? 2 : 3;
      }
    }
    return 0;
  }
}
