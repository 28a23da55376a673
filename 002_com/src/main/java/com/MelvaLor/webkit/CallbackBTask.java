/*
 * Runnable that calls notifyShown on dialog.callback when it runs, and does nothing while that
 * callback is null.
 */
package com.MelvaLor.webkit;

final class CallbackBTask implements Runnable {
   final JsDialogHelper dialog;

   CallbackBTask(JsDialogHelper dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      // The field is read each time the task runs, so a callback set after posting is still used.
      if(this.dialog.callback != null) {
         this.dialog.callback.notifyShown();
      }

   }
}
