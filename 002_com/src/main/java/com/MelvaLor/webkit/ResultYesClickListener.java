/*
 * Click listener that confirms the stored JsConfirmResult, whatever button index is passed.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class ResultYesClickListener implements DialogInterface.OnClickListener {
   final JsDialogHelper dialog;
   final JsConfirmResult result;

   ResultYesClickListener(JsDialogHelper dialog, JsConfirmResult result) {
      this.dialog = dialog;
      this.result = result;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      this.result.confirm();
   }
}
