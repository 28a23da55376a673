package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.reader.BaseNovelReader;

/**
 * Posted by command 6 with a page already checked against pageCount. The reader is checked again
 * at run time, and a refused position refreshes the bookmark.
 */
final class DelayedPageJump implements java.lang.Runnable {
   final int page;
   final ReaderController controller;

   DelayedPageJump(ReaderController var1, int var2) {
      this.controller = var1;
      this.page = var2;
   }

   @Override
   public final void run() {
      if(this.controller.pageView != null) {
         if(this.controller.view != null) {
            ReadingView var1 = this.controller.view;
            int var2 = this.page;
            var1.setMode(var2);
         }

         boolean var7;
         if(this.controller.pageView != null) {
            BaseNovelReader var3 = this.controller.pageView;
            int var4 = this.page;
            var7 = var3.setPosition(var4, 0);
         } else {
            var7 = true;
         }

         if(!var7) {
            ReaderController var6 = this.controller;
            var6.updateBookmark();
         }

      }
   }
}
