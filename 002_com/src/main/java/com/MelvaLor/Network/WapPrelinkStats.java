/*
 * Singleton collector for prelink statistics in one StatParams record. The count and timing calls
 * only add to the record, while reportSuccess and reportFailure add their values and commit. So
 * everything added since the last commit goes out with the next outcome. Besides its numeric
 * values, each call adds 1 to its own event key. All methods are synchronized on the instance.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;

public final class WapPrelinkStats {
   private static WapPrelinkStats instance = null;
   private StatParams stat;

   public WapPrelinkStats() {
      this.stat = new StatParams(StatCategory.CORE_STAT, "wapprelink");
   }

   public static synchronized WapPrelinkStats getInstance() {
      if (instance == null) {
         instance = new WapPrelinkStats();
      }

      return instance;
   }

   public final synchronized void reportCount() {
      this.stat.add("wpct", 1);
   }

   public final synchronized void reportGetTime(int ts) {
      this.stat.add("wpgt", 1);
      this.stat.add("fts", ts);
   }

   public final synchronized void reportSuccess(int scu, int suf) {
      this.stat.add("wpst", 1);
      this.stat.add("scu", scu);
      this.stat.add("suf", suf);
      this.stat.commit();
   }

   public final synchronized void reportFailure(int fto, int fcu, int fuf) {
      this.stat.add("wpft", 1);
      this.stat.add("fto", fto);
      this.stat.add("fcu", fcu);
      this.stat.add("fuf", fuf);
      this.stat.commit();
   }
}
