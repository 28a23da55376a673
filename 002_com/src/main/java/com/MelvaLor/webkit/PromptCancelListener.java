/*
 * Click listener that cancels the JsPromptResult2 it was built with, whatever button index is
 * passed.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class PromptCancelListener implements DialogInterface.OnClickListener {
   final JsDialogHelper dialog;
   final JsPromptResult2 promptResult;

   PromptCancelListener(JsDialogHelper dialog, JsPromptResult2 promptResult) {
      this.dialog = dialog;
      this.promptResult = promptResult;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      this.promptResult.cancel();
   }
}
