package com.MelvaLor.utils;

/**
 * The system proxy the QQ proxy requests go through, read once by init and again by refresh
 * when the network's proxy changes.
 */
public class QQProxyParamConfig {
    private static boolean initialized;
    public static String proxyHost;
    public static int proxyPort = -1;

    public static synchronized void init() {
        if (!initialized) {
            refresh();
        }
    }

    public static synchronized void refresh() {
        initialized = true;
        proxyHost = android.net.Proxy.getDefaultHost();
        proxyPort = android.net.Proxy.getDefaultPort();
    }
}
