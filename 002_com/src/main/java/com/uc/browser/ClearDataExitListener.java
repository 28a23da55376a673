/*
 * On any button click, clears this app's data through SystemUtil by its package name, dismisses
 * the dialog, resets crash flags and exits with status -1.
 */
package com.uc.browser;

import android.content.Context;
import android.content.DialogInterface;

import com.MelvaLor.model.StatsModel;
import com.uc.util.system.SystemUtil;

final class ClearDataExitListener implements DialogInterface.OnClickListener {
   final Context context;

   ClearDataExitListener(Context context) {
      this.context = context;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      SystemUtil.clearAppData(this.context.getPackageName());
      dialog.dismiss();
      StatsModel.resetCrashFlags();
      System.exit(-1);
   }
}
