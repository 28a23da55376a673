package com.uc.util.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.AppState;

/** Hears storage being mounted or removed, so that the save folder is worked out again. */
public final class MediaReceiver extends BroadcastReceiver {

    private static final MediaReceiver INSTANCE = new MediaReceiver();

    private MediaReceiver() {
    }

    public static MediaReceiver getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppState.savePathInitialized = false;
    }
}
