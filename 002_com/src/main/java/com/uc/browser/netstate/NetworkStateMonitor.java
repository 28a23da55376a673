package com.uc.browser.netstate;

/** Whether the download service's process is on a mobile network, as its receiver last saw. */
public final class NetworkStateMonitor {
    private static NetworkStateMonitor instance;
    private boolean mobileNetwork;

    public static synchronized NetworkStateMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkStateMonitor();
        }
        return instance;
    }

    public void setMobileNetwork(boolean mobile) {
        mobileNetwork = mobile;
    }

    public boolean isMobileNetwork() {
        return mobileNetwork;
    }
}
