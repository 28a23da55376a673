package com.ucweb.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push connection service that UcwebBaseIntentService pairs with. The push server can't be
 * reached here (see org.android.agoo.client), so it holds no connection: it stops once started.
 */
public class UcwebPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
