/*
 * Memory heuristics. One check decides whether a device counts as large-memory from low-memory
 * mode, screen size and total memory. Another reads the per-app memory class, preferring
 * ActivityManager.getLargeMemoryClass, looked up once by reflection, over getMemoryClass.
 */
package com.MelvaLor.webkit.helper;

import android.app.ActivityManager;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.utils.DeviceMetrics;

import java.lang.reflect.Method;

public final class MemoryHelper {
   private static Class activityManagerClass;
   private static Method getLargeMemoryClassMethod = null;

   static {
      activityManagerClass = ActivityManager.class;

      try {
         // Any failure leaves the Method null, so getMemoryClassMb uses getMemoryClass.
         getLargeMemoryClassMethod = activityManagerClass.getMethod("getLargeMemoryClass", new Class[0]);
      } catch (Throwable e) {
         ;
      }

   }

   public static boolean isLargeMemoryDevice() {
      boolean largeMemory = false;
      // Low-memory mode forces false, whatever the screen or memory.
      if(!UCMobileWebKit.isLowMemoryMode()) {
         int screenHeight = DeviceMetrics.getScreenHeight();
         // Either dimension is enough: a 720x1184 screen passes on width alone.
         if(DeviceMetrics.getScreenWidth() >= 720 || screenHeight >= 1280) {
            largeMemory = true;
         } else if(DeviceMetrics.getTotalMemory() >= 536870912L) {
            largeMemory = true;
         }
      }

      return largeMemory;
   }

   public static int getMemoryClassMb(ActivityManager activityManager) {
      if(getLargeMemoryClassMethod != null) {
         try {
            // A thrown exception or a null result falls through to getMemoryClass.
            Integer memoryClass = (Integer)getLargeMemoryClassMethod.invoke(activityManager, new Object[0]);
            return memoryClass.intValue();
         } catch (Throwable e) {
            ;
         }
      }

      return activityManager.getMemoryClass();
   }
}
