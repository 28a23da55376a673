/*
 * Runnable that calls notifyHidden on dialog.callback when it runs, and does nothing while that
 * callback is null.
 */
package com.MelvaLor.webkit;

final class CallbackCTask implements Runnable {
   final JsDialogHelper dialog;

   CallbackCTask(JsDialogHelper dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      if(this.dialog.callback != null) {
         this.dialog.callback.notifyHidden();
      }

   }
}
