package com.uc.addon.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helpers for addons that are Android packages.
 */
public final class AddonUtils {
    /** Opens the system's detail page of the package. */
    public static void openAppDetail(Context context, String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
