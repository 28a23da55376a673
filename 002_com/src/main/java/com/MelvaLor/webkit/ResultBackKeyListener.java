/*
 * Key listener for a dialog: the back key cancels both the dialog and the stored JsConfirmResult.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ResultBackKeyListener implements DialogInterface.OnKeyListener {
   final JsDialogHelper dialog;
   final JsConfirmResult result;

   ResultBackKeyListener(JsDialogHelper dialog, JsConfirmResult result) {
      this.dialog = dialog;
      this.result = result;
   }

   @Override
   public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      // Other key codes skip both cancels.
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         dialogInterface.cancel();
         this.result.cancel();
      }

      // Returning true for every key consumes all key events while the dialog has focus.
      return true;
   }
}
