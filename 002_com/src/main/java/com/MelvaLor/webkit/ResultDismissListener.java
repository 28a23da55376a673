/*
 * Cancel listener: cancelling the dialog also cancels the stored JsConfirmResult.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class ResultDismissListener implements DialogInterface.OnCancelListener {
   final JsDialogHelper dialog;
   final JsConfirmResult result;

   ResultDismissListener(JsDialogHelper dialog, JsConfirmResult result) {
      this.dialog = dialog;
      this.result = result;
   }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
      this.result.cancel();
   }
}
