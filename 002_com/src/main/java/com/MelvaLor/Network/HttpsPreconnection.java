package com.MelvaLor.Network;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.params.BasicHttpParams;

/**
 * A TLS connection straight to an https host, accepted only when the server's certificate names
 * the host. A failure to connect comes out as an IllegalStateException around its cause.
 */
final class HttpsPreconnection extends HttpConnection2 {
    HttpsPreconnection(HttpHost targetHost, NetworkController controller, ConnectionListener connectionListener) {
        super(targetHost, controller, connectionListener);
    }

    @Override
    HttpConnection openConnection(ConnectRequest request) {
        try {
            String host = targetHost.getHostName();
            int port = targetHost.getPort() > 0 ? targetHost.getPort() : 443;
            long start = SystemClock.elapsedRealtime();
            Socket plain = new Socket();
            plain.connect(new InetSocketAddress(host, port), 10000);
            connectTime = (int) (SystemClock.elapsedRealtime() - start);
            remoteAddress = plain.getInetAddress() != null ? plain.getInetAddress().toString() : null;
            if (request.cancelled) {
                plain.close();
                return null;
            }
            SSLSocket socket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(plain, host, port, true);
            socket.setSoTimeout(60000);
            socket.startHandshake();
            Certificate[] chain = socket.getSession().getPeerCertificates();
            if (chain.length == 0 || !(chain[0] instanceof X509Certificate)
                    || !CertificateHostnameMatcher.matchHostname(host, (X509Certificate) chain[0])) {
                socket.close();
                throw new SSLException("certificate does not name " + host);
            }
            HttpConnection httpConnection = new HttpConnection();
            BasicHttpParams params = new BasicHttpParams();
            params.setIntParameter("http.socket.buffer-size", 8192);
            params.setBooleanParameter("http.tcp.nodelay", true);
            httpConnection.bind(socket, params);
            connectedSocket = socket;
            return httpConnection;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
