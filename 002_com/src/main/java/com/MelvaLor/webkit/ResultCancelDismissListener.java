/*
 * Cancel listener: whenever the dialog is cancelled, the stored JsConfirmResult is cancelled as
 * well.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class ResultCancelDismissListener implements DialogInterface.OnCancelListener {
   final JsDialogHelper dialog;
   final JsConfirmResult result;

   ResultCancelDismissListener(JsDialogHelper dialog, JsConfirmResult result) {
      this.dialog = dialog;
      this.result = result;
   }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
      this.result.cancel();
   }
}
