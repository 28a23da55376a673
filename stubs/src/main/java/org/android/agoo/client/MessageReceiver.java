package org.android.agoo.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Stand-in for the Agoo push client's message receiver (the push service can't be had here). The
 * push connection hands a push to the app as a broadcast of RECEIVE to its package; this receiver
 * starts the app's intent service (the service its manifest declares for RECEIVE, a
 * BaseIntentService) with the push's extras ("body" and the others), as the client does.
 */
public final class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "org.agoo.android.intent.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Intent service = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        if (intent.getExtras() != null) {
            service.putExtras(intent.getExtras());
        }
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(service, 0);
        if (found == null || found.isEmpty()) {
            return;
        }
        service.setClassName(context.getPackageName(), found.get(0).serviceInfo.name);
        context.startService(service);
    }
}
