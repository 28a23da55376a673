package com.MelvaLor.Network;

/**
 * The request queue and connection factory that shell commands of the debug console act on.
 */
final class ShellCommand {
    private static final ShellCommand instance = new ShellCommand();
    ConnectionListener listener;
    NetworkController factory;

    static ShellCommand getInstance() {
        return instance;
    }

    void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    void setFactory(NetworkController factory) {
        this.factory = factory;
    }
}
