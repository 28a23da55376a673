package com.MelvaLor.Network;

import android.os.SystemClock;

import com.MelvaLor.webkit.WebSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.http.HttpHost;

/**
 * Idle open connections by host, for the next request to the same host: at most four a host and
 * NETWORK_MAX_IDLE_CACHE_SIZE in all, each kept NETWORK_MAX_KEEPALIVE_TIMEOUT seconds after its
 * last use (the server's switches; 20 and 180 by default).
 */
final class ConnectionCache {
    private static final int MAX_PER_HOST = 4;
    private static final ConnectionCache instance = new ConnectionCache();
    private final HashMap<HttpHost, LinkedList<HttpConnection2>> idle = new HashMap<HttpHost, LinkedList<HttpConnection2>>();

    static ConnectionCache getInstance() {
        return instance;
    }

    static int getKeepAliveTimeout() {
        int seconds = setting("NETWORK_MAX_KEEPALIVE_TIMEOUT");
        return (seconds > 0 ? seconds : 180) * 1000;
    }

    private static int setting(String key) {
        return WebSettings.getInstance() != null ? WebSettings.getInstance().getIntValue(key) : 0;
    }

    private int size() {
        int size = 0;
        for (LinkedList<HttpConnection2> list : idle.values()) {
            size += list.size();
        }
        return size;
    }

    synchronized boolean put(HttpHost host, HttpConnection2 connection) {
        if (host == null || connection == null || !connection.isOpen()) {
            return false;
        }
        LinkedList<HttpConnection2> list = idle.get(host);
        if (list == null) {
            list = new LinkedList<HttpConnection2>();
            idle.put(host, list);
        }
        if (list.contains(connection)) {
            return true;
        }
        int maxSize = setting("NETWORK_MAX_IDLE_CACHE_SIZE");
        if (list.size() >= MAX_PER_HOST || size() >= (maxSize > 0 ? maxSize : 20)) {
            return false;
        }
        connection.lastUsedTime = SystemClock.elapsedRealtime();
        list.addFirst(connection);
        return true;
    }

    /** The most recently used open connection of the host that hasn't expired; null if none. */
    synchronized HttpConnection2 get(HttpHost host) {
        LinkedList<HttpConnection2> list = idle.get(host);
        if (list == null) {
            return null;
        }
        HttpConnection2 found = null;
        Iterator<HttpConnection2> it = list.iterator();
        while (it.hasNext()) {
            HttpConnection2 connection = it.next();
            it.remove();
            if (connection.isOpen() && !connection.isExpired()) {
                found = connection;
                break;
            }
            connection.close();
        }
        if (list.isEmpty()) {
            idle.remove(host);
        }
        return found;
    }

    synchronized void clear() {
        for (LinkedList<HttpConnection2> list : idle.values()) {
            for (HttpConnection2 connection : list) {
                connection.close();
            }
        }
        idle.clear();
    }
}
