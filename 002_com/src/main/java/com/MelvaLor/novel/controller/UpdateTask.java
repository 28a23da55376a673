/*
 * Applies the status-bar setting after message 34's 80 ms debounce. It shows or hides the system
 * status bar according to NovelSettings, then resets the reading view. Nothing happens until both
 * a DeviceManager and a bound view exist.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.cache2.NovelSettings;
import com.uc.framework.DeviceManager;

final class UpdateTask implements java.lang.Runnable {
   final ReaderController controller;

   UpdateTask(ReaderController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      NovelSettings var1 = NovelSettings.getInstance();
      boolean showStatusBar = NovelSettings.isSysStatusbar();
      DeviceManager deviceManager = this.controller.getDeviceManager();
      if(deviceManager != null && this.controller.view != null) {
         if(showStatusBar) {
            deviceManager.showStatusBar();
         } else {
            deviceManager.hideStatusBar();
         }

         if(this.controller.view != null) {
            this.controller.view.reset();
         }
      }

   }
}
