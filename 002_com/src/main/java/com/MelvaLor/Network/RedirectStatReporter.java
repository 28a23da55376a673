/*
 * Singleton that records unexpected redirects. Each reportRedirect call puts the host, target and
 * extra values under the keys ht, tar and ex and commits them immediately. It does so only while
 * enabled is true; enabled starts true and nothing in this class changes it. Calls are
 * synchronized on the instance.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;

public final class RedirectStatReporter {
   private static RedirectStatReporter instance = null;
   private int unused = 0;
   private StatParams stat = new StatParams(StatCategory.CORE_STAT, "u3jz_net_redirect");
   private boolean enabled = true;

   private RedirectStatReporter() {
   }

   public static synchronized RedirectStatReporter getInstance() {
      if (instance == null) {
         instance = new RedirectStatReporter();
      }

      return instance;
   }

   public final synchronized void reportRedirect(String host, String redirectHost, String extra) {
      if (this.enabled) {
         StringBuilder builder = new StringBuilder("unexp redirect host=");
         builder.append(host).append(",target=").append(redirectHost).append(",extra=").append(extra);
         this.stat.put("ht", host);
         this.stat.put("tar", redirectHost);
         this.stat.put("ex", extra);
         this.stat.commit();
      }

   }
}
