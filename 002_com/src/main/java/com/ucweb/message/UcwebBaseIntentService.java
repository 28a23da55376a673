/*
 * Base intent service for push messages that binds the agoo client to UcwebPushService and leaves
 * error and registration callbacks to subclasses.
 */
package com.ucweb.message;

import android.content.Context;
import android.content.Intent;

import org.android.agoo.client.BaseIntentService;

public abstract class UcwebBaseIntentService extends BaseIntentService {

    @Override
    protected Class getAgooService() {
        return UcwebPushService.class;
    }

    /**
     * Empty body: messages are dropped unless a subclass overrides this.
     */
    @Override
    protected void onMessage(Context arg0, Intent arg1) {

    }

    @Override
    protected abstract void onError(Context arg0, String arg1);

    @Override
    protected abstract void onRegistered(Context arg0, String arg1);

    @Override
    protected abstract void onUnregistered(Context arg0, String arg1);

}
