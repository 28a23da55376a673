package com.MelvaLor.Network;

import android.content.Context;

import org.apache.http.HttpHost;

/**
 * A thread that takes requests from the queue and runs each through a connection to its host
 * (or the proxy), keeping the connection for the next request to the same host. It waits on lock
 * while nothing is queued and tells the controller when it goes idle or busy.
 */
class NetworkWorker extends Thread {
    final Context context;
    final int index;
    final NetworkController controller;
    final ConnectionListener connectionListener;
    Object lock;
    /** The connection type asked of the queue: 2 takes idle stream requests, others any request. */
    int priority;
    volatile boolean running = true;
    HttpConnection2 connection;
    private boolean idle;

    NetworkWorker(Context context, int index, NetworkController controller, ConnectionListener connectionListener) {
        super("C_http_" + index);
        this.context = context;
        this.index = index;
        this.controller = controller;
        this.connectionListener = connectionListener;
        this.lock = connectionListener;
    }

    final ConnectRequest nextRequest() {
        return connectionListener.pollRequest(priority);
    }

    final void shutdown() {
        running = false;
        synchronized (lock) {
            lock.notifyAll();
        }
        if (connection != null && !connection.inUse) {
            connection.close();
            connection = null;
        }
    }

    private void setIdle(boolean nowIdle) {
        if (idle != nowIdle) {
            idle = nowIdle;
            controller.onConnectionChanged(nowIdle);
        }
    }

    @Override
    public void run() {
        while (running) {
            ConnectRequest request = nextRequest();
            if (request == null) {
                setIdle(true);
                synchronized (lock) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        // Looks at the queue again.
                    }
                }
                continue;
            }
            setIdle(false);
            HttpHost proxyHost = controller.getProxyHost();
            HttpHost target = request.isSsl || proxyHost == null ? request.host : proxyHost;
            if (connection != null && (!connection.targetHost.equals(target) || !connection.isOpen())) {
                connection.finish();
                connection = null;
            }
            if (connection == null) {
                connection = controller.takeConnection(target);
            }
            connection.setPriority(priority);
            connection.processRequest(request);
            if (!connection.isOpen()) {
                connection = null;
            }
        }
        if (connection != null) {
            connection.finish();
            connection = null;
        }
        setIdle(false);
    }
}
