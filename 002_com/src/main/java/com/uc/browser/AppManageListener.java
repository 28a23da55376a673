package com.uc.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.MelvaLor.model.StatsModel;

/**
 * Opens the system's page for this app, where the user can free storage after the libraries
 * failed to unpack, then ends the process as the other exit buttons do.
 */
final class AppManageListener implements DialogInterface.OnClickListener {
    final Context context;

    AppManageListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
        dialog.dismiss();
        StatsModel.resetCrashFlags();
        System.exit(0);
    }
}
