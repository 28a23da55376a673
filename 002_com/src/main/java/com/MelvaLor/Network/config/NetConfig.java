package com.MelvaLor.Network.config;

/**
 * The network stack's start-up mode, and the object it was started with.
 */
public final class NetConfig {
    private static int mode;
    private static Object owner;

    public static synchronized void init(int startMode, Object startOwner) {
        mode = startMode;
        owner = startOwner;
    }
}
