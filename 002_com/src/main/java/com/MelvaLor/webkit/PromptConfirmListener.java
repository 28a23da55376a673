/*
 * Click listener that confirms the JsPromptResult2 with the current text of the supplied EditText.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;
import android.widget.EditText;

final class PromptConfirmListener implements DialogInterface.OnClickListener {
   final EditText input;
   final JsDialogHelper dialog;
   final JsPromptResult2 promptResult;

   PromptConfirmListener(JsDialogHelper dialog, JsPromptResult2 promptResult, EditText input) {
      this.dialog = dialog;
      this.promptResult = promptResult;
      this.input = input;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      // The text is read at click time, so edits made up to the moment of the click are the value
      // sent.
      String value = this.input.getText().toString();
      this.promptResult.confirm(value);
   }
}
