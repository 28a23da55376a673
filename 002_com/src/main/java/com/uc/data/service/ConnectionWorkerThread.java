/*
 * Serves one accepted HTTP server connection on its own thread through an Apache HttpCore
 * HttpService. The loop passes the connection and one context to handleRequest and then shuts the
 * connection down, so a connection normally serves a single request before the loop ends. Every
 * exit, whether normal or by exception, shuts the connection if it is still open and ignores
 * errors from that shutdown. Errors are rethrown only after that cleanup.
 */
package com.uc.data.service;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

final class ConnectionWorkerThread extends Thread {
    private final HttpService httpService;
    private final HttpServerConnection connection;

    public ConnectionWorkerThread(HttpService httpService, HttpServerConnection connection) {
        // Threads serving different connections all carry this same name.
        super("RemoteHttpWorker");
        this.httpService = httpService;
        this.connection = connection;
    }

    @Override
    public final void run() {
        try {
            // Created once before the loop, so any attributes the service stores would carry
            // across iterations; it has no parent context.
            BasicHttpContext context = new BasicHttpContext(null);
            // Thread.interrupted() also clears the thread's interrupt flag when it reads it.
            while (!Thread.interrupted() && this.connection.isOpen()) {
                this.httpService.handleRequest(this.connection, context);
                this.connection.shutdown();
            }
            try {
                if (connection.isOpen()) {
                    connection.shutdown();
                }
            } catch (Exception e) {
            }
        } catch (ConnectionClosedException ex) {
            // ConnectionClosedException is a subclass of IOException, so this handler must come
            // before the IOException one to catch a peer closing the connection.
            try {
                if (connection.isOpen()) {
                    connection.shutdown();
                }
            } catch (Exception e2) {
            }
        } catch (IOException ex2) {
            new StringBuilder("I/O error: ").append(ex2.getMessage());
            try {
                if (connection.isOpen()) {
                    connection.shutdown();
                }
            } catch (Exception e3) {
            }
        } catch (HttpException ex3) {
            new StringBuilder("Unrecoverable HTTP protocol violation: ").append(ex3.getMessage());
            try {
                if (connection.isOpen()) {
                    connection.shutdown();
                }
            } catch (Exception e4) {
            }
        } catch (Exception e5) {
            try {
                if (connection.isOpen()) {
                    connection.shutdown();
                }
            } catch (Exception e6) {
            }
        } catch (Throwable th) {
            try {
                if (connection.isOpen()) {
                    connection.shutdown();
                }
            } catch (Exception e7) {
            }
            // Every Exception is caught above, so only Errors reach this point, and they are
            // rethrown once the connection is shut.
            throw th;
        }
    }
}
