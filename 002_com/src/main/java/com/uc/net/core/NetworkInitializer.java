package com.uc.net.core;

import android.content.Context;

/**
 * Sets the network code up when the browser process starts.
 */
public final class NetworkInitializer {

    private NetworkInitializer() {
    }

    public static void init(Context context) {
        NetworkEnv.init(context);
    }
}
