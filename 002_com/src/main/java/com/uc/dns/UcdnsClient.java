package com.uc.dns;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves host names on a thread of its own. A UcdnsRequest sent to mHandler as message 1 is
 * resolved and its callback told the addresses; a name that doesn't resolve gets no answer.
 */
public final class UcdnsClient {
    public static final int MSG_RESOLVE = 1;

    private static UcdnsClient instance;

    public final Handler mHandler;

    private UcdnsClient() {
        HandlerThread thread = new HandlerThread("UcdnsClient");
        thread.start();
        this.mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_RESOLVE && msg.obj instanceof UcdnsRequest) {
                    resolve((UcdnsRequest) msg.obj);
                }
            }
        };
    }

    public static synchronized UcdnsClient getInstance() {
        if (instance == null) {
            instance = new UcdnsClient();
        }
        return instance;
    }

    /** The addresses of host, or null when it doesn't resolve. */
    public static String[] lookup(String host) {
        if (host == null || host.length() == 0) {
            return null;
        }
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
            return ips.length == 0 ? null : ips;
        } catch (UnknownHostException e) {
            return null;
        } catch (SecurityException e) {
            return null;
        }
    }

    final void resolve(UcdnsRequest request) {
        String[] ips = lookup(request.host);
        if (ips != null && request.callback != null) {
            request.callback.onResolved(request.host, ips);
        }
    }
}
