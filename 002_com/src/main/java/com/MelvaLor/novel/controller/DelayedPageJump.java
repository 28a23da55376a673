/*
 * Carries out a page jump that ReaderController's command 6 posts 100 ms ahead. The stored page
 * becomes both the view's mode and the reader's position at offset 0. If the reader refuses the
 * move, the bookmark is refreshed.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.reader.BaseNovelReader;

final class DelayedPageJump implements java.lang.Runnable {
   final int page;
   final ReaderController controller;

   DelayedPageJump(ReaderController controller, int page) {
      this.controller = controller;
      this.page = page;
   }

   @Override
   public final void run() {
      // The reader is checked when the task runs, not when it is posted. If no reader is bound at
      // that moment, nothing happens.
      if(this.controller.novelReader != null) {
         if(this.controller.view != null) {
            ReadingView readingView = this.controller.view;
            int mode = this.page;
            readingView.setMode(mode);
         }

         boolean positionSet;
         if(this.controller.novelReader != null) {
            BaseNovelReader reader = this.controller.novelReader;
            int position = this.page;
            positionSet = reader.setPosition(position, 0);
         } else {
            positionSet = true;
         }

         if(!positionSet) {
            ReaderController owner = this.controller;
            owner.updateBookmark();
         }

      }
   }
}
