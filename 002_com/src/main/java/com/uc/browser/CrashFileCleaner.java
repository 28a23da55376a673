package com.uc.browser;

import com.MelvaLor.model.StatsModel;
import com.uc.AppFlags;
import com.uc.storage.BuildConfig;

import java.io.File;

/**
 * Uploads the crash files under crashLock at low thread priority, deleting each one sent. Each upload is counted in
 * stats once the app is marked ready.
 */
final class CrashFileCleaner implements Runnable {
   private CrashFileCleaner() {}

   CrashFileCleaner(byte b) {
      this();
   }

   @Override
   public final void run() {
      android.os.Process.setThreadPriority(10);
      synchronized(CrashHandler.crashLock) {
         String crashDirPath = CrashHandler.getCrashDirPath();

         try {
            File crashDir = new File(crashDirPath);
            if(BuildConfig.IS_ENABLED && crashDir.exists()) {
               File[] files = crashDir.listFiles();
               int count = files.length;

               for(int i = 0; i < count; ++i) {
                  File file = files[i];
                  if(CrashHandler.uploadCrashFile(file)) {
                     if(AppFlags.ready) {
                        StatsModel.addCustomStats("e_uploads");
                     }

                     file.delete();
                  }
               }
            }
         } catch (Throwable ignored) {
            ;
         } finally {
            // Wakes one waiter even if the cleanup threw. Calling notify is legal here because
            // this thread holds crashLock.
            if(CrashHandler.crashHandled) {
               CrashHandler.crashLock.notify();
            }

         }
      }

   }
}
