/*
 * Accumulates durations per key for NetTrafficManager. Each duration is converted from
 * milliseconds to seconds and summed into DurationStats.durations, and null or empty keys are
 * dropped. For example, adding 1500 ms and then 500 ms for one key stores 2.0.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.core.record.DurationStats;

final class TrafficTimeStats {
   final NetTrafficManager manager;
   DurationStats stat;
   int count;

   TrafficTimeStats(NetTrafficManager manager) {
      this.manager = manager;
      this.stat = new DurationStats();
      this.count = 0;
   }

   public final synchronized void addDuration(String key, long ms) {
      DurationStats stats = this.stat;
      float seconds = (float)ms / 1000.0F;
      if (key != null && key.length() != 0) {
         if (stats.durations.containsKey(key)) {
            seconds += ((Float)stats.durations.get(key)).floatValue();
            stats.durations.put(key, seconds);
         } else {
            stats.durations.put(key, seconds);
         }

      }
   }
}
