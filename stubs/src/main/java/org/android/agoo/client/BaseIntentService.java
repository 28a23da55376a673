package org.android.agoo.client;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Agoo push client's intent service (the push service can't be had here). It
 * hands each intent it is started with to the app's callbacks by its "command" extra:
 * "registration", "unregistered" and "error" carry a string in "data"; any other intent is a
 * message.
 */
public abstract class BaseIntentService extends IntentService {

    public BaseIntentService() {
        super("AgooIntentService");
    }

    /** The push connection service class that this app's intent service pairs with. */
    protected abstract Class getAgooService();

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String error);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String command = intent.getStringExtra("command");
        String data = intent.getStringExtra("data");
        if ("registration".equals(command)) {
            onRegistered(this, data);
        } else if ("unregistered".equals(command)) {
            onUnregistered(this, data);
        } else if ("error".equals(command)) {
            onError(this, data);
        } else {
            onMessage(this, intent);
        }
    }
}
