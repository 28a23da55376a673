/*
 * Per-session counter for NetTrafficManager that records its creation time in milliseconds. The
 * byte tag constructor ignores its tag and delegates to the private constructor.
 */
package com.MelvaLor.Network;

public final class TrafficSession {
   final NetTrafficManager manager;
   long startTime;
   int count;
   boolean flag;

   private TrafficSession(NetTrafficManager manager) {
      this.manager = manager;
      this.startTime = System.currentTimeMillis();
      this.count = 0;
      this.flag = false;
   }

   TrafficSession(NetTrafficManager manager, byte tag) {
      this(manager);
   }

   public final void increment() {
      ++this.count;
   }
}
