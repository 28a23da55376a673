package com.uc.business.connectivity;

import com.MelvaLor.model.SettingModel;
import com.uc.business.BusinessListener;
import com.uc.business.BusinessResult;
import com.uc.business.BusinessType;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Checks whether the foxy (proxy) server set in the settings ("FoxyServerAddr", host:port) can be
 * reached, and tells its listeners a FOXY result: status 0 when a connection opens, else
 * BusinessResult.CODE_FAILED.
 */
public final class FoxyConnectivityChecker {
    private static final int TIMEOUT = 10000;
    private static final int DEFAULT_PORT = 80;
    private static final FoxyConnectivityChecker instance = new FoxyConnectivityChecker();

    public final ArrayList listeners = new ArrayList();

    private FoxyConnectivityChecker() {
    }

    public static FoxyConnectivityChecker getInstance() {
        return instance;
    }

    /** Starts a check on a thread of its own. */
    public final void check() {
        final String address = SettingModel.getValueByKey("FoxyServerAddr");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                report(reachable(address) ? 0 : BusinessResult.CODE_FAILED);
            }
        }, "FoxyConnectivityChecker");
        thread.setDaemon(true);
        thread.start();
    }

    static boolean reachable(String address) {
        if (address == null || address.trim().length() == 0) {
            return false;
        }
        String hostPort = address.trim();
        int scheme = hostPort.indexOf("://");
        if (scheme >= 0) {
            hostPort = hostPort.substring(scheme + 3);
        }
        int slash = hostPort.indexOf('/');
        if (slash >= 0) {
            hostPort = hostPort.substring(0, slash);
        }
        String host = hostPort;
        int port = DEFAULT_PORT;
        int colon = hostPort.lastIndexOf(':');
        if (colon > 0) {
            host = hostPort.substring(0, colon);
            try {
                port = Integer.parseInt(hostPort.substring(colon + 1));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            return true;
        } catch (IOException e) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private void report(int status) {
        BusinessResult result = new BusinessResult(BusinessType.FOXY, status, null);
        Object[] targets;
        synchronized (this.listeners) {
            targets = this.listeners.toArray();
        }
        for (Object listener : targets) {
            ((BusinessListener) listener).onBusinessResult(result);
        }
    }
}
