/*
 * Holds five CPU ABI names and returns the first one, "armv5te", as the default.
 */
package com.uc.browser;

public final class CpuAbiUtil {
   private static final String[] supportedAbis = new String[]{"armv5te", "armv6", "armv7-a", "x86", "mips"};

   public static String getDefaultAbi() {
      return supportedAbis[0];
   }
}
