/*
 * Records a start time when the class loads. onCreate installs a CrashHandler as the default
 * uncaught-exception handler, then stores the data directory in GlobalConst.gDataDir and the
 * context in AppContextHolder. SharedObjectLoader builds its paths from gDataDir, so it must run
 * after onCreate.
 */
package com.uc.browser;

import android.app.Application;
import android.content.Context;

import com.MelvaLor.device.AppContextHolder;
import com.uc.AppFlags;
import com.uc.GlobalConst;
import com.uc.browser.splash.SnapshotCache;

public class UCMobileApp extends Application {
   public static void markReady() {
      if(!AppFlags.ready) {
         AppFlags.ready = true;
      }

   }

   static {
      SnapshotCache.recordStartTime();
   }

   @Override
   public void onCreate() {
      super.onCreate();
      Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
      GlobalConst.gDataDir = this.getApplicationInfo().dataDir;
      Context applicationContext = this.getApplicationContext();
      if(applicationContext != null) {
         AppContextHolder.context = applicationContext;
      }

   }
}
