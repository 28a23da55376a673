/*
 * Listens for connectivity and power-connection broadcasts and uses them as a trigger to start
 * RemoteBackgroundProcess in this app's own package, unless BackgroundStartPolicy says the start
 * should be skipped.
 */
package com.uc.browser.msgpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.util.debug.DebugTrace;

public class BackgroundProcessBroadcastReveiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            DebugTrace.mark();
            // Network or power changes wake the background service unless it should stay off
            if (("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())
                    || "android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())
                    || "android.intent.action.ACTION_POWER_DISCONNECTED".equals(intent.getAction()))
                    && context != null && !BackgroundStartPolicy.shouldSkipStart(context)) {
                // A failed start is swallowed so the broadcast never crashes the receiver, and
                // setPackage keeps the intent from resolving to a service in another package.
                try {
                    Intent serviceIntent = new Intent(context, RemoteBackgroundProcess.class);
                    serviceIntent.setPackage(context.getPackageName());
                    context.startService(serviceIntent);
                } catch (Throwable e) {
                }
            }
            DebugTrace.mark();
        }
    }
}
