package com.MelvaLor.Network.websocket;

/**
 * The proxy web socket connections go through; none while host is null.
 */
public final class WebSocketProxy {
    private static String host;
    private static int port = -1;

    public static synchronized void setProxy(String proxyHost, int proxyPort) {
        host = proxyHost;
        port = proxyPort;
    }
}
