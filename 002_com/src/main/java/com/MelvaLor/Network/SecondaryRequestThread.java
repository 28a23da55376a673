/*
 * A secondary network worker that serves requests one at a time, each on a connection it takes
 * from the controller and finishes afterwards. It blocks on a lock it shares with the code that
 * supplies requests whenever none are available.
 */
package com.MelvaLor.Network;

import android.content.Context;

import org.apache.http.HttpHost;

final class SecondaryRequestThread extends NetworkWorker {
    SecondaryRequestThread(Context context, NetworkController networkController, ConnectionListener connectionListener, Object lock) {
        // Index -1 gives this worker the thread name "C_http_SR-1".
        super(context, -1, networkController, connectionListener);
        setName("C_http_SR" + -1);
        this.lock = lock;
        this.priority = 2;
    }

    @Override
    public final void run() {
        HttpHost httpHost;
        android.os.Process.setThreadPriority(1);
        ConnectRequest pending = null;
        while (this.running) {
            // A request fetched while holding the lock is reused here, so it is processed instead
            // of being fetched a second time.
            ConnectRequest request = pending != null ? pending : nextRequest();
            pending = null;
            if (request != null) {
                if (request instanceof NetRequest) {
                    ((NetRequest) request).level = 4;
                }
                HttpHost proxyHost = this.controller.getProxyHost();
                // HTTPS requests always connect to their own host, while other requests go through
                // the controller's proxy whenever one is set.
                if (request.host.getSchemeName().equals("https")) {
                    httpHost = request.host;
                } else if (proxyHost != null) {
                    httpHost = proxyHost;
                } else {
                    httpHost = request.host;
                }
                // After every request the connection is finished and cleared, so each request gets
                // a connection newly taken from the controller.
                if (this.connection == null) {
                    this.connection = this.controller.takeConnection(httpHost);
                }
                this.connection.setPriority(this.priority);
                this.connection.processRequest(request);
                this.connection.finish();
                this.connection = null;
            } else {
                synchronized (this.lock) {
                    // Checks for a request again while holding the lock before waiting, so one
                    // added since the last check is taken instead of sleeping; an interrupt only
                    // restarts the loop, which runs while running stays true.
                    pending = nextRequest();
                    if (pending == null) {
                        try {
                            this.lock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }
    }
}
