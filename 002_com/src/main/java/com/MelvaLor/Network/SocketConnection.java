/*
 * Opens the TCP socket for a ConnectRequest and wraps it in an HttpConnection. Unless the request
 * is set to use UCDNS, openConnection first tries an address from dnsCache. If that address is
 * absent or fails, it resolves the host again, rewriting it through UcdnsClient when asked. It
 * then tries each returned address in turn with a 10 second timeout. Statistics, timing marks and
 * log lines are updated along the way, and a success is written back to dnsCache. A successful
 * call keeps the request, so that close can report DNS details through its listener before closing
 * the connection.
 */
package com.MelvaLor.Network;

import android.os.Bundle;
import android.os.SystemClock;

import com.MelvaLor.Network.diagnostics.ConnectionStats;
import com.MelvaLor.Network.diagnostics.HostResolver;
import com.MelvaLor.Network.metrics.ConnectTimeRecorder;
import com.MelvaLor.Network.ucdns.HostIpRecorder;
import com.MelvaLor.Network.ucdns.UcdnsClient;
import com.MelvaLor.Network.ucdns.UcdnsState;
import com.MelvaLor.webkit.WebSettings;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpHost;
import org.apache.http.params.BasicHttpParams;

final class SocketConnection extends HttpConnection2 {
    /**
     * Set only when openConnection returns a connection; close reads it for the DNS report and
     * then clears it.
     */
    ConnectRequest request = null;
    int dnsResolved = 0;
    private final int resolvedNone;
    private final int resolvedFromCache;

    SocketConnection(HttpHost httphost, NetworkController c, ConnectionListener active) {
        super(httphost, c, active);
        resolvedNone = 0;
        resolvedFromCache = 1;
    }

    @Override
    final HttpConnection openConnection(ConnectRequest connectRequest) {
        try {
            // Read once, so every log line below follows the same setting.
            boolean logEnabled = connectRequest.isLogEnabled();
            HttpLog.logLine((new StringBuilder(
                    "HttpConnection::openConnection(), Request:  ")).append(
                    connectRequest).toString());
            // "1" or "0", used only in the state log lines.
            String useFoxy = connectRequest.useFoxyServer ? "1" : "0";
            logState((new StringBuilder("ConnState --> Url=")).append(targetHost).append(
                    connectRequest.getPath()).append(";IP=null").append(";IPNum=0").append(";UseFoxyServer=")
                    .append(useFoxy).append(";").toString());
            // These carry state from the cached-address attempt to the resolver attempt:
            // inetaddress is non-null when a cached address was found, and ioError holds the
            // failure of the most recent attempt.
            Socket socket = null;
            IOException ioError = null;
            InetAddress inetaddress = null;
            // Try the cached address first
            if (!connectRequest.willUseUcdns()) {
                DnsResult dnsresult = dnsCache.lookup(targetHost.getHostName());
                if (dnsresult != null) {
                    inetaddress = dnsresult.address;
                    // Kept so that a failure below can tell whether the cached address came from
                    // UCDNS.
                    connectRequest.ucdnsResolved = dnsresult.fromUcdns;
                }
                if (inetaddress != null) {
                    // Marks that the address came from dnsCache. It is never reset.
                    dnsResolved = 1;
                    logState((new StringBuilder("ConnState --> Url=")).append
                            (targetHost).append(connectRequest.getPath()).
                            append(";IP=").append(inetaddress).append(":").append
                            (targetHost.getPort()).append(";IPNum=1")
                            .append(";UseFoxyServer=").append(useFoxy).append(";").toString());
                    // ConnectionStats are updated only for requests of type 0, here and in every
                    // later check.
                    if (connectRequest.requestType == 0)
                        ConnectionStats.getInstance().setUcdnsUsed(connectRequest.ucdnsResolved);
                    if (connectRequest.shouldRecordDns())
                        HostIpRecorder.getInstance().record(targetHost.getHostName(), inetaddress.getHostAddress
                                ());
                    if (connectRequest != null && connectRequest.listener != null
                            && connectRequest.listener.getTiming() != null) {
                        connectRequest.listener.getTiming().markConnectStart();
                    }
                    if (connectRequest != null) {
                        connectRequest.usedCachedAddress = true;
                    }
                    Socket cachedSocket = new Socket();
                    try {
                        if (connectRequest.requestType == 0)
                            ConnectionStats.getInstance().onConnectStart();
                        remoteAddress = inetaddress.toString();
                        long startTime = SystemClock.elapsedRealtime();
                        // The connect timeout is 10000 ms; connectTime holds the elapsed
                        // milliseconds of a successful connect only.
                        cachedSocket.connect(new InetSocketAddress(inetaddress, targetHost.getPort()), 10000);
                        connectTime = (int) (SystemClock.elapsedRealtime() - startTime);
                        ConnectTimeRecorder.getInstance().record(connectTime);
                        socket = cachedSocket;

                    } catch (IOException ioexception)
                    {
                        // The failed socket is closed here because the fallback below always
                        // creates fresh sockets.
                        cachedSocket.close();
                        if (logEnabled) {
                            HttpLog.logLine((new StringBuilder("openConnection ----> cachedResult exception :")).append(ioexception).toString());
                        }
                        if (connectRequest.requestType == 0) {
                            ConnectionStats stats = ConnectionStats.getInstance();
                            (new StringBuilder()).append(inetaddress.toString()).append(";").append(ioexception.toString());
                            stats.onConnectFailed();
                            if (dnsResolved == 1)
                            {
                                ConnectionStats.getInstance().onCachedAddressFailed(connectRequest.ucdnsResolved);
                                // A cached UCDNS address that failed is reported back to
                                // UcdnsClient with the FAILED state; an UnknownHostException from
                                // that report is ignored, so the fallback still runs.
                                if (connectRequest.ucdnsResolved) {
                                    UcdnsClient.ensureInitialized();
                                    String hostName = targetHost.getHostName();
                                    String failedIp = inetaddress.getHostAddress();
                                    try {
                                        UcdnsClient.resolve(hostName, failedIp, UcdnsState.FAILED);
                                    } catch (UnknownHostException unknownhostexception) {
                                    }
                                }
                            }
                            // If NetworkStateMonitor reports no connection at the time of the
                            // failure, the failure is also counted as network unavailability.
                            if (!NetworkStateMonitor.getInstance().connected) {
                                ConnectionStats.getInstance().onNetworkUnavailable();
                            }
                        }
                        // Keeping the error is what makes the resolver attempt below run.
                        ioError = ioexception;
                    }
                    // The end mark is set whether or not the connect succeeded, but never for a
                    // cancelled request.
                    if (connectRequest != null && !connectRequest.cancelled && connectRequest.listener != null && connectRequest.listener.getTiming() != null)
                    {
                        connectRequest.listener.getTiming().markConnectEnd();
                    }
                }
            }
            InetAddress dstAddress = null;
            Error connectError;
            Socket resultSocket;
            // Resolve again, through UCDNS if requested, and try each address
            if ((inetaddress == null || ioError != null) && !connectRequest.cancelled)
            {
                if (connectRequest != null && !connectRequest.cancelled && connectRequest.listener != null && connectRequest.listener.getTiming() != null)
                {
                    connectRequest.listener.getTiming().markDnsStart();
                }
                HttpHost target;
                if (connectRequest.willUseUcdns())
                {
                    String originalHostName;
                    String ucdnsIp;
                    if (logEnabled)
                        HttpLog.logLine("UCDNShost connect will retry with ucdns");
                    connectRequest.dnsType = 2;
                    UcdnsClient.ensureInitialized();
                    originalHostName = connectRequest.originalHost.getHostName();
                    ucdnsIp = connectRequest.ucdnsIp;
                    // The host handed to HostResolver becomes the string returned by
                    // UcdnsClient.resolve, with the original port; recording and dnsCache still
                    // use the original targetHost name.
                    String resolvedIp = UcdnsClient.resolve(originalHostName, ucdnsIp, UcdnsState.RETRY);
                    if (logEnabled) {
                        HttpLog.logLine((new StringBuilder("UCDNShost get ip from ucdns resIP = ")).append(resolvedIp).toString());
                    }
                    target = new HttpHost(resolvedIp, targetHost.getPort());
                    if (connectRequest.shouldRecordDns()) {
                        HostIpRecorder.getInstance().record(targetHost.getHostName(), resolvedIp);
                    }
                } else {
                    target = targetHost;
                }
                // An exception from resolve leaves through the outer catch.
                InetAddress[] ips = HostResolver.getInstance().resolve(target.getHostName());

                if (connectRequest != null && !connectRequest.cancelled && connectRequest.listener != null && connectRequest.listener.getTiming() != null) {
                    connectRequest.listener.getTiming().markDnsEnd();
                }
                if (connectRequest != null && !connectRequest.cancelled && connectRequest.listener != null && connectRequest.listener.getTiming() != null) {
                    connectRequest.listener.getTiming().markConnectStart();
                }
                // varCount counts every resolved address, while trynum counts only those actually
                // dialled; with three addresses, one of them the failed cached address and two
                // failing connects, tryCount reads "2/3".
                int varCount = ips.length;
                int trynum = 0;
                connectError = null;
                resultSocket = socket;

                // Addresses are tried in the order returned, and the first successful connect ends
                // the loop.
                for (int j = 0; j < ips.length; j++) {
                    Socket candidate = new Socket();
                    dstAddress = ips[j];
                    if (connectRequest.shouldRecordDns())
                        HostIpRecorder.getInstance().record(targetHost.getHostName(), dstAddress.getHostAddress());

                    // The cached address was already tried above and is not dialled a second time,
                    // though it was still recorded just before.
                    if (inetaddress != null && dstAddress.equals(
                            inetaddress)) {
                        continue;
                    }
                    trynum++;
                    try {
                        if (connectRequest.requestType == 0) {
                            ConnectionStats.getInstance().onConnectStart();
                        }
                        if (dstAddress != null) {
                            remoteAddress = dstAddress.toString();
                        }
                        long startTime = SystemClock.elapsedRealtime();
                        // Cleared before each attempt, so after the loop ioError describes only
                        // the last address tried, and a successful connect breaks out with it
                        // null.
                        ioError = null;
                        candidate.connect(new InetSocketAddress(dstAddress, target.getPort()), 10000);
                        connectTime = (int) (SystemClock.elapsedRealtime() - startTime);
                        ConnectTimeRecorder.getInstance().record(connectTime);
                        ioError = null;
                        resultSocket = candidate;
                        break;
                    }
                    catch (IOException ioexception1)
                    {
                        candidate.close();
                        if (logEnabled) {
                            HttpLog.logLine((new StringBuilder("openConnection ----> IOException exception :")).append(ioexception1).toString());
                        }
                        ioError = ioexception1;
                    } catch (Error error3) {
                        if (logEnabled) {
                            HttpLog.logLine((new StringBuilder("openConnection ----> Error exception :")).append(error3).toString());
                        }
                        // An Error from connect is kept apart from ioError, and the loop moves on
                        // to the next address.
                        connectError = error3;
                    }
                    // Each attempt that ended in an IOException is counted as a failed connect.
                    if (ioError != null &&
                            connectRequest.requestType == 0)
                    {
                        ConnectionStats.getInstance().onConnectFailed();
                        if (!NetworkStateMonitor.getInstance().connected) {
                            ConnectionStats.getInstance().onNetworkUnavailable();
                        }
                    }
                }
                if (connectRequest != null && !connectRequest.cancelled && connectRequest.listener != null && connectRequest.listener.getTiming() != null) {
                    connectRequest.listener.getTiming().markConnectEnd();
                    connectRequest.listener.getTiming().tryCount = (new StringBuilder()).append(trynum).append("/").append(varCount).toString();
                }
            } else {
                connectError = null;
                resultSocket = socket;
            }

            // Only a success updates dnsCache: an address found by the resolver is stored along
            // with whether the host is a UCDNS host, and in either case the host's entry is
            // touched.
            if (ioError == null && (dstAddress != null || inetaddress != null)) {
                if (dstAddress != null) {
                    dnsCache.put(targetHost.getHostName(), dstAddress,
                            connectRequest.isUcdnsHost());
                }
                dnsCache.touch(targetHost.getHostName());
            }
            if (ioError != null || connectError != null) {
                // For UCDNS hosts, any failure resets UcdnsState before the exception is raised.
                if (connectRequest.isUcdnsHost()) {
                    UcdnsState.reset();
                }
                // A timeout is rethrown as a new SocketTimeoutException so callers can tell it
                // from other I/O failures; the original exception is not attached.
                if (ioError instanceof SocketTimeoutException) {
                    if (logEnabled) {
                        HttpLog.logLine("openConnection ----> exception :SocketTimeoutException");
                    }
                    throw new SocketTimeoutException("openConnection socketTimeoutException!");
                }
                // Any other non-null ioError ends here as a plain IOException.
                if (ioError instanceof IOException) {
                    if (logEnabled) {
                        HttpLog.logLine("openConnection ----> exception :IOException!");
                    }
                    if (dstAddress == null) {
                        HttpLog.logLine("UCDNShost checkShouldRetryWithUCDNS dstAddress null");
                    } else {
                        HttpLog.logLine((new StringBuilder("UCDNShost checkShouldRetryWithUCDNS =")).append(targetHost.getHostName()).append(",addr=").append(dstAddress.getHostAddress()).toString());

                        if (!targetHost.getHostName().startsWith("127.") && dstAddress.getHostAddress().startsWith("127.") && WebSettings.getInstance().isResourceAccessible("ResUCDNSWhiltelist", targetHost.getHostName()) == 0) {
                            connectRequest.setWillUseUcdns(true);
                            HttpLog.logLine("UCDNShost setWillUseUCDNS true");
                        }
                    }
                    throw new IOException("openConnection IOException!");
                }
                // Reached only when no ioError is left, so an Error from connect is raised only if
                // no later attempt failed with an IOException.
                if (connectError instanceof Error) {
                    if (logEnabled) {
                        HttpLog.logLine("openConnection ----> error :Error!");
                    }
                    throw new Error("openConnection Error");
                }
            }
            HttpConnection httpconnection;
            // A cancelled request gets null instead of a connection, and its socket is closed;
            // callers must handle null.
            if (connectRequest.cancelled) {
                if (resultSocket != null && !resultSocket.isClosed()) {
                    resultSocket.close();
                }
                httpconnection = null;
            } else
            {
                HttpLog.logLine("HttpConnection::openConnection(), OK");
                httpconnection = new HttpConnection();
                BasicHttpParams basichttpparams = new BasicHttpParams();
                // Apache HttpCore parameters for the bound socket: an 8192 byte buffer, linger 0
                // and TCP_NODELAY, so small writes are sent at once.
                basichttpparams.setIntParameter("http.socket.buffer-size", 8192);
                basichttpparams.setIntParameter("http.socket.linger", 0);
                basichttpparams.setBooleanParameter("http.tcp.nodelay", true);
                httpconnection.bind(resultSocket, basichttpparams);
                // The request is kept here so that close can send its DNS report.
                connectedSocket = resultSocket;
                request = connectRequest;
            }
            return httpconnection;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged through sneakyThrow, so a caller
            // catching IOException receives the exception itself rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    final void close() {
        try{
            // The report is sent only for requests marked reportDns, and carries the original host
            // name and the UCDNS address.
            if (request != null && request.reportDns)
            {
                Bundle bundle = new Bundle();
                bundle.putString("key", "onReceiveDNSInformation");
                bundle.putString("domain", request.originalHost.getHostName());
                bundle.putString("ip", request.ucdnsIp);
                bundle.putInt("type", UcdnsState.RESOLVED);
                request.listener.onInfo(1, bundle);
            }
            // Cleared so the report goes out at most once per opened connection.
            request = null;
            if(connection != null && connection.isOpen())
            {
                connection.close();
            }
        }catch(IOException e){
            // An IOException from closing and a NullPointerException both end the method without
            // being rethrown.
            return;
        }catch (NullPointerException e)
        {
            return;
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown as is, with no ClassCastException.
        throw (T) thrown;
    }
}
