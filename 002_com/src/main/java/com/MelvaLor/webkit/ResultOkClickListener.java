/*
 * Click listener that confirms the stored JsConfirmResult for any button index.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class ResultOkClickListener implements DialogInterface.OnClickListener {
   final JsDialogHelper dialog;
   final JsConfirmResult result;

   ResultOkClickListener(JsDialogHelper dialog, JsConfirmResult result) {
      this.dialog = dialog;
      this.result = result;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      this.result.confirm();
   }
}
