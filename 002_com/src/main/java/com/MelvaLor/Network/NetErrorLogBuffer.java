/*
 * Counts error keys for NetErrorReporter in a StatCounter and commits the accumulated counts after
 * every 300 appends, then restarts its count. Appends are synchronized on the buffer.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.base.items.StatCounter;

final class NetErrorLogBuffer {
   final NetErrorReporter owner;
   private StatCounter stat = new StatCounter();
   private int pendingCount = 0;

   NetErrorLogBuffer(NetErrorReporter errorReporter) {
      this.owner = errorReporter;
   }

   public final synchronized void append(String text) {
      this.stat.add(text, 1);
      ++this.pendingCount;
      if (this.pendingCount >= 300) {
         this.stat.commit();
         this.pendingCount = 0;
      }

   }
}
