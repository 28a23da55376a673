/*
 * When the dialog is cancelled, resets crash flags through StatsModel and exits the process with
 * status -1.
 */
package com.uc.browser;

import android.content.DialogInterface;

import com.MelvaLor.model.StatsModel;

final class CancelExitListener implements DialogInterface.OnCancelListener {
   @Override
   public final void onCancel(DialogInterface dialog) {
      StatsModel.resetCrashFlags();
      System.exit(-1);
   }
}
