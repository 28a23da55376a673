package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Looper;

import com.MelvaLor.device.AppContextHolder;

import java.net.InetAddress;
import java.util.HashMap;

/**
 * The network's caches: host addresses that resolved and connected (kept ten minutes after
 * their last use), and the start of the HTTP cache a few seconds after the first use.
 */
public final class NetworkCacheController {
    private static final long ADDRESS_TTL = 10 * 60 * 1000L;
    private static NetworkCacheController instance;
    private final HashMap<String, DnsResult> addresses = new HashMap<String, DnsResult>();

    private NetworkCacheController() {
    }

    public static synchronized NetworkCacheController getInstance() {
        if (instance == null) {
            instance = new NetworkCacheController();
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedInitTask(), 5000);
        }
        return instance;
    }

    /** Starts the HTTP cache; DelayedInitTask runs it. */
    static void access$2000(NetworkCacheController controller) {
        if (controller != null && AppContextHolder.appContext != null && !CacheManager.isEnabled()) {
            CacheManager.enable();
            CacheManager.startThread(AppContextHolder.appContext);
        }
    }

    public static void putAddress(String host, InetAddress address) {
        getInstance().put(host, address, false);
    }

    public static synchronized void shutdown() {
        if (instance != null) {
            synchronized (instance) {
                instance.addresses.clear();
            }
        }
    }

    synchronized DnsResult lookup(String host) {
        DnsResult result = host != null ? addresses.get(host) : null;
        if (result != null && result.lastUsed + ADDRESS_TTL < System.currentTimeMillis()) {
            addresses.remove(host);
            return null;
        }
        return result;
    }

    synchronized void put(String host, InetAddress address, boolean fromUcdns) {
        if (host != null && address != null) {
            addresses.put(host, new DnsResult(address, fromUcdns));
        }
    }

    synchronized void touch(String host) {
        DnsResult result = addresses.get(host);
        if (result != null) {
            result.lastUsed = System.currentTimeMillis();
        }
    }
}
