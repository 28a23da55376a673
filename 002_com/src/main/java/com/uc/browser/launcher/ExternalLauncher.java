package com.uc.browser.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URI in another app, such as an app store for a market:// link.
 */
public final class ExternalLauncher {
    private ExternalLauncher() {
    }

    /**
     * False when the URI is empty or no app takes it. newTask starts the app in a task of its own,
     * which a context other than an activity needs.
     */
    public static boolean openUri(Context context, String uri, boolean newTask) {
        if (context == null || uri == null || uri.length() == 0) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        }
    }
}
