/*
 * Key listener for a dialog: the back key cancels both the dialog and the stored JsConfirmResult.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyCancelListener implements DialogInterface.OnKeyListener {
   final JsDialogHelper dialog;
   final JsConfirmResult result;

   BackKeyCancelListener(JsDialogHelper dialog, JsConfirmResult result) {
      this.dialog = dialog;
      this.result = result;
   }

   @Override
   public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         // The dialog is cancelled before the result.
         dialogInterface.cancel();
         this.result.cancel();
      }

      // Returning true for every key code consumes all key events, not only the back key.
      return true;
   }
}
