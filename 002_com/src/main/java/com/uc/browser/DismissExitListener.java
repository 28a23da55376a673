/*
 * Ignores which button fired: dismisses the dialog, calls StatsModel.resetCrashFlags and ends the
 * process with exit code -1.
 */
package com.uc.browser;

import android.content.DialogInterface;

import com.MelvaLor.model.StatsModel;

final class DismissExitListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      StatsModel.resetCrashFlags();
      System.exit(-1);
   }
}
