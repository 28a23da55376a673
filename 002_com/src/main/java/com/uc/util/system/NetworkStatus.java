package com.uc.util.system;

import android.content.Context;

/** The kind of network the device is on, as NetworkHelper reads it. */
public final class NetworkStatus {

    private final NetworkHelper helper;

    public NetworkStatus(Context context) {
        this.helper = new NetworkHelper(context);
    }

    public boolean isMobileNetwork() {
        return helper.isMobileNetwork();
    }
}
