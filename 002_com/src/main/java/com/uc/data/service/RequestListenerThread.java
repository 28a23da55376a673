/*
 * Accepts HTTP connections on the loopback address and gives each one its own daemon worker
 * thread. All workers share one HttpService whose registry sends every request path to a single
 * FileRequestHandler built with the file size and key. The constructor binds the socket and builds
 * that service. run loops on accept until it is interrupted or hits an I/O error, and close ends
 * the loop from another thread by shutting the socket.
 */
package com.uc.data.service;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

final class RequestListenerThread extends Thread {
    private final ServerSocket serverSocket;
    private final HttpParams httpParams;
    private final HttpService httpService;

    public RequestListenerThread(int port, int videofileSize, String videoKey) throws IOException {
        super("RemoteHttpSer");
        this.serverSocket = new ServerSocket(port, 0, InetAddress.getByAddress(new byte[] {127, 0, 0, 1}));
        this.httpParams = new BasicHttpParams();
        this.httpParams
                .setIntParameter("http.socket.timeout", 5000)
                .setIntParameter("http.socket.buffer-size", 8192)
                .setBooleanParameter("http.connection.stalecheck", Boolean.FALSE)
                .setBooleanParameter("http.tcp.nodelay", Boolean.TRUE)
                .setParameter("http.origin-server", "HttpComponents/1.1");
        BasicHttpProcessor processor = new BasicHttpProcessor();
        HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
        // "*" matches every request URI, so this one handler instance serves all connections,
        // possibly at the same time.
        registry.register("*", new FileRequestHandler(videofileSize, videoKey));
        this.httpService = new HttpService(processor, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
        this.httpService.setHandlerResolver(registry);
        this.httpService.setParams(this.httpParams);
    }

    @Override
    public final void run() {
        new StringBuilder("Listening on port ").append(this.serverSocket.getLocalPort());
        // Any IOException ends run and the thread stops for good, including the one accept throws
        // once close has shut the socket.
        while (!Thread.interrupted()) {
            try {
                Socket socket = this.serverSocket.accept();
                DefaultHttpServerConnection serverConnection = new DefaultHttpServerConnection();
                new StringBuilder("Incoming connection from ").append(socket.getInetAddress());
                serverConnection.bind(socket, this.httpParams);
                ConnectionWorkerThread t = new ConnectionWorkerThread(this.httpService, serverConnection);
                // Daemon workers do not keep the process alive on their own after the listener has
                // ended.
                t.setDaemon(true);
                t.start();
                new StringBuilder("Thread.interrupted() :").append(Thread.interrupted());
            } catch (InterruptedIOException ex) {
                new StringBuilder("I/O error initialising connection thread: ").append(ex.getMessage());
                return;
            } catch (IOException e) {
                new StringBuilder("I/O error initialising connection thread: ").append(e.getMessage());
                return;
            }
        }
    }

    /** Closes the server socket, so the port is let go and run's accept ends. */
    final void close() {
        try {
            this.serverSocket.close();
        } catch (IOException e) {
        }
    }
}
