package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.cache2.NovelSettings;
import com.uc.framework.DeviceManager;

/**
 * Runs 80 ms after the last message 34. Applies the status bar setting and resets the view, only
 * while a window and a view exist.
 */
final class UpdateTask implements java.lang.Runnable {
   final ReaderController controller;

   UpdateTask(ReaderController var1) {
      this.controller = var1;
   }

   @Override
   public final void run() {
      NovelSettings var1 = NovelSettings.getInstance();
      boolean var2 = NovelSettings.isSysStatusbar();
      DeviceManager var3 = this.controller.getWindow();
      if(var3 != null && this.controller.view != null) {
         if(var2) {
            var3.showStatusBar();
         } else {
            var3.hideStatusBar();
         }

         if(this.controller.view != null) {
            this.controller.view.reset();
         }
      }

   }
}
