/*
 * Runs the worker threads that serve RequestQueue and keeps network state for them. The
 * constructor builds the workers plus one secondary thread over the queue's idle stream list, and
 * startThreads starts them and then reads the current network. On a change, updateNetworkState
 * drops pooled connections, picks the system proxy, classifies the network, publishes it to shared
 * monitors and resizes the pool through adjustThreadPool. Connections are lent per proxy host from
 * a shared cache, and onConnectionChanged counts open connections to switch a shared limiter.
 */
package com.MelvaLor.Network;

import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.MelvaLor.Network.monitor.NetworkChangeHandler;
import com.MelvaLor.Network.state.NetworkAccess;
import com.MelvaLor.Network.websocket.WebSocketProxy;
import com.MelvaLor.utils.QQProxyParamConfig;
import com.MelvaLor.webkit.WebSettings;

import java.util.LinkedList;
import java.util.ListIterator;

import org.apache.http.HttpHost;

public final class ThreadManager implements NetworkController {
    /**
     * Queued but not yet polled requests; RequestQueue raises and lowers it while holding the
     * queue's lock.
     */
    int pendingCount;
    ConnectionCache proxyCache;
    private final Object stateLock = new Object();
    public final RequestQueue requestQueue;
    /**
     * Readable summary rebuilt by updateNetworkState and returned by getNetworkState.
     */
    String networkState;
    /**
     * Request workers; the list itself is the lock for every read or change, and threadNum mirrors
     * its size.
     */
    LinkedList threads;
    /**
     * Holds the single secondary worker; also used as its own lock.
     */
    LinkedList timerThreads;
    private JNetworkManager networkManager;

    /**
     * Guarded by stateLock; threadNum is the pool size it is compared against.
     */
    private int connectedCount = 0;
    private int threadNum = 0;
    private boolean idleFlag = false;

    /**
     * Creates size request workers with indices 0 to size-1 plus one secondary worker; none runs
     * until startThreads.
     */
    ThreadManager(RequestQueue rqueue, int size) {
        NetworkWorker worker;
        this.networkManager = null;
        this.networkState = "NetworkState --> WifiState=false;DefProxy=null;APN=unknown;UsedProxy=null;";
        this.proxyCache = ConnectionCache.getInstance();
        this.requestQueue = rqueue;
        this.threads = new LinkedList();
        this.timerThreads = new LinkedList();
        synchronized (this.threads) {
            for (int i = 0; i < size; i++) {
                worker = new RequestThreadImpl(this.requestQueue.context, i, this, this.requestQueue);
                this.threads.addLast(worker);
            }
            this.threadNum = this.threads.size();
            worker = new SecondaryRequestThread(this.requestQueue.context, this, this.requestQueue, this.requestQueue.idleStreamRequests);
            this.timerThreads.addLast(worker);
        }
        this.networkManager = new JNetworkManager(this.requestQueue.context);
    }

    /**
     * type selects the target: 3 and 2 their own counts, 1 and 0 threadNumType1, 4 threadNumType0;
     * any other value leaves the pool as it is. An empty pool is never grown.
     */
    private void adjustThreadPool(int type) {
        int i;
        int num = WebSettings.getInstance().getIntValue("NETWORK_THREAD_NUM");
        // A four-digit setting holds one thread count per digit, type 3 in the ones place.
        if (!(num == 0 || num < 1000 || num > 9999)) {
            // Example: 3457 sets threadNumType3 to 7, threadNumType2 to 5, threadNumType1 to 4 and
            // threadNumType0 to 3; a zero digit, as in 3057, keeps that count. Values outside 1000
            // to 9999 are ignored.
            int type4 = num;
            int type3 = type4 / 10;
            int type2 = type3 / 10;
            int type12 = type2 / 10;
            num = type4 % 10;
            if (num > 0) {
                RequestQueue.threadNumType3 = num;
            }
            num = type3 % 10;
            if (num > 0) {
                RequestQueue.threadNumType2 = num;
            }
            num = type2 % 10;
            if (num > 0) {
                RequestQueue.threadNumType1 = num;
            }
            num = type12 % 10;
            if (num > 0) {
                RequestQueue.threadNumType0 = num;
            }
        }
        LinkedList cutThreads = null;
        synchronized (this.threads) {
            if (this.threads.size() <= 0) {
                this.threadNum = this.threads.size();
                return;
            }
            int tsize = this.threads.size();
            int cnt = 0;
            if (type == 3) {
                cnt = RequestQueue.threadNumType3 - tsize;
            } else if (type == 2) {
                cnt = RequestQueue.threadNumType2 - tsize;
            } else if (type == 1 || type == 0) {
                cnt = RequestQueue.threadNumType1 - tsize;
            } else if (type == 4) {
                cnt = RequestQueue.threadNumType0 - tsize;
            }
            // New workers are started before joining the list and take the next index; surplus
            // workers come off the tail. Going from 5 threads to a target of 7 adds indices 5 and
            // 6.
            while (cnt > 0) {
                RequestThreadImpl thread = new RequestThreadImpl(this.requestQueue.context, this.threads.size(), this, this.requestQueue);
                thread.start();
                this.threads.addLast(thread);
                cnt--;
            }
            while (cnt < 0) {
                NetworkWorker thread2 = (NetworkWorker) this.threads.removeLast();
                if (cutThreads == null) {
                    cutThreads = new LinkedList();
                }
                cutThreads.add(thread2);
                cnt++;
            }
            this.threadNum = this.threads.size();
        }
        // Removed workers are shut down only after the lock on threads is released.
        if (cutThreads != null) {
            i = 0;
            while (i < cutThreads.size()) {
                ((NetworkWorker) cutThreads.get(i)).shutdown();
                i++;
            }
        }
    }

    /**
     * Called by the RequestQueue constructor; updateNetworkState runs only after every thread has
     * been started.
     */
    final void startThreads() {
        synchronized (this.threads) {
            ListIterator it = this.threads.listIterator(0);
            while (it.hasNext()) {
                ((NetworkWorker) it.next()).start();
            }
        }
        synchronized (this.timerThreads) {
            ListIterator it2 = this.timerThreads.listIterator(0);
            while (it2.hasNext()) {
                ((NetworkWorker) it2.next()).start();
            }
        }
        updateNetworkState();
    }

    @Override
    public final boolean isNetworkAvailable() {
        return this.requestQueue.networkAvailable;
    }

    @Override
    public final void onNetworkChanged() {
        resetThreadRequests();
        updateNetworkState();
        NetworkChangeHandler.getInstance().handleNetworkChange();
        NetTrafficManager mrt = NetTrafficManager.getInstance();
        mrt.reset();
        mrt.mobileNetwork = NetworkStateMonitor.getInstance().isMobileNetwork();
        int operatorType = NetworkStateMonitor.getInstance().getOperatorType();
        synchronized (mrt) {
            mrt.operatorType = operatorType;
        }
    }

    /**
     * Returns true only when an active network was found and processed. With no context nothing
     * changes; with no active network the queue is marked unavailable and the network type set to
     * 0.
     */
    private synchronized boolean updateNetworkState() {
        boolean z = false;
        if (this.requestQueue.context != null) {
            NetworkInfo active = NetworkStateMonitor.getInstance().getActiveNetwork();
            if (active == null) {
                this.networkState = "NetworkState --> WifiState=false;DefProxy=" + this.requestQueue.proxyHost + ";APN=" + "unknown" + ";UsedProxy=null;";
                this.requestQueue.networkAvailable = false;
                this.networkManager.setNetworkType(0);
                NetworkStateMonitor.getInstance().onNetworkAvailable(false);
            } else {
                boolean includeHost;
                RequestQueue requestQueue = this.requestQueue;
                NetworkStateMonitor instance = NetworkStateMonitor.getInstance();
                // The system default proxy is used unless the monitor lacks new-API support and
                // its network type is 3, in which case no proxy is used.
                if (NetworkStateMonitor.supportsNewApi || instance.networkType != 3) {
                    includeHost = true;
                } else {
                    includeHost = false;
                }
                if (includeHost) {
                    String host = Proxy.getDefaultHost();
                    if (host != null) {
                        requestQueue.proxyHost = new HttpHost(host, Proxy.getDefaultPort(), HttpHost.DEFAULT_SCHEME_NAME);
                    } else {
                        requestQueue.proxyHost = null;
                    }
                } else {
                    requestQueue.proxyHost = null;
                }
                ThreadManager threadManager = requestQueue.threadManager;
                threadManager.resetThreadRequests();
                QQProxyParamConfig.refresh();
                instance = NetworkStateMonitor.getInstance();
                instance.proxyHost = requestQueue.proxyHost;
                HttpLog.logLine(instance.proxyHost != null ? "updateSystemProxy proxy=" + instance.proxyHost.getHostName() + ",port=" + instance.proxyHost.getPort() : null);
                // available is only ever set to true here, when the proxy has a non-empty host
                // name and a non-zero port.
                if (instance.proxyHost != null && !instance.proxyHost.getHostName().equals("") && instance.proxyHost.getPort() != 0) {
                    instance.available = true;
                }
                HttpLog.logLine("Proxy.PROXY_CHANGE_ACTION mProxyHost:" + requestQueue.proxyHost);
                this.requestQueue.networkAvailable = active.isAvailable();
                NetworkStateMonitor.getInstance().onNetworkAvailable(this.requestQueue.networkAvailable);
                int type = active.getType();
                String networkType = "unknown";
                String apn;
                if (active.getExtraInfo() != null) {
                    networkType = active.getExtraInfo().toLowerCase();
                    apn = networkType;
                } else {
                    apn = "unknown";
                }
                String[] knownApns = {"cmwap", "cmnet", "uniwap", "uninet", "3gwap", "3gnet", "ctwap", "ctnet"};
                boolean isWifi;
                int netType;
                // type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI. On mobile, the
                // first listed APN name found inside the APN replaces networkType, and a proxy
                // whose host contains either listed literal gives accessType 0 and netType 2,
                // otherwise 1 and 1. Wi-Fi gives 2 and 3; other types give netType 0 and leave
                // accessType unchanged.
                if (type == 0) {
                    for (int i = 0; i < 8; i++) {
                        String name = knownApns[i];
                        if (apn.contains(name)) {
                            networkType = name;
                            break;
                        }
                    }
                    if (this.requestQueue.proxyHost != null && (this.requestQueue.proxyHost.getHostName().contains("10.0.0.172") || this.requestQueue.proxyHost.getHostName().contains("10.0.0.200"))) {
                        NetworkAccess.accessType = 0;
                        isWifi = false;
                        netType = 2;
                    } else {
                        NetworkAccess.accessType = 1;
                        isWifi = false;
                        netType = 1;
                    }
                } else if (type == 1) {
                    networkType = "wifi";
                    NetworkAccess.accessType = 2;
                    isWifi = true;
                    netType = 3;
                } else {
                    isWifi = false;
                    netType = 0;
                }
                String sim;
                if (this.requestQueue.context != null) {
                    // Wi-Fi records the access point BSSID, with any exception keeping unknown;
                    // other networks record the SIM operator code. A null result also becomes
                    // unknown.
                    if (isWifi) {
                        sim = "unknown";
                        try {
                            WifiInfo info = ((WifiManager) this.requestQueue.context.getSystemService("wifi")).getConnectionInfo();
                            if (info != null) {
                                sim = info.getBSSID();
                            } else {
                                sim = "unknown";
                            }
                        } catch (Exception e) {
                            // the BSSID stays "unknown"
                        }
                    } else {
                        TelephonyManager tm = (TelephonyManager) this.requestQueue.context.getSystemService("phone");
                        if (tm != null) {
                            sim = tm.getSimOperator();
                        } else {
                            sim = "unknown";
                        }
                    }
                } else {
                    sim = "unknown";
                }
                if (sim == null) {
                    sim = "unknown";
                }
                NetworkStateMonitor.getInstance().onNetworkStateChanged(active.getType(), active.getSubtype(), sim);
                NetworkStateMonitor.getInstance().simOperatorCache = networkType;
                // The SIM value becomes the name only for a non-Wi-Fi network whose APN matched
                // none of the listed names.
                String networkName = !networkType.equals("unknown") || isWifi ? networkType : sim;
                this.networkManager.networkName = networkName;
                this.networkManager.setNetworkType(netType);
                if (this.requestQueue.proxyHost == null) {
                    WebSocketProxy.setProxy(null, -1);
                } else {
                    WebSocketProxy.setProxy(this.requestQueue.proxyHost.getHostName(), this.requestQueue.proxyHost.getPort());
                }
                int subtype = active.getSubtype();
                int priority;
                // Subtypes 1, 2, 4, 7 and 11 are TelephonyManager's GPRS, EDGE, CDMA, 1xRTT and
                // iDEN. On those, an operator code starting with a listed prefix gives 4, else 1;
                // Wi-Fi gives 2 and anything else 3. Wi-Fi thus picks threadNumType2, 7 by
                // default, growing a 5-thread pool to 7.
                if (type == 0 && (subtype == 1 || subtype == 2 || subtype == 4 || subtype == 7 || subtype == 11)) {
                    String operatorCode = NetworkStateMonitor.getInstance().getSimOperator();
                    priority = operatorCode != null && (operatorCode.startsWith("404") || operatorCode.startsWith("405") || operatorCode.startsWith("510") || operatorCode.startsWith("452")) ? 4 : 1;
                } else {
                    priority = type == 1 ? 2 : 3;
                }
                this.requestQueue.threadManager.adjustThreadPool(priority);
                // Strips one pair of surrounding quotes, so a quoted abc becomes abc; when the
                // closing quote is missing, only the opening one is removed.
                if (apn.length() > 0) {
                    char ch = apn.charAt(0);
                    if (ch == '\'' || ch == '\"') {
                        apn = apn.substring(1);
                        int end = apn.indexOf(ch);
                        if (end >= 0) {
                            apn = apn.substring(0, end);
                        }
                    }
                }
                this.networkState = "NetworkState --> WifiState=" + isWifi + ";DefProxy=" + this.requestQueue.proxyHost + ";APN=" + apn + ";UsedProxy=" + this.requestQueue.proxyHost + ";";
                HttpLog.logLine("onConnectionStateChange: " + this.networkState);
                z = true;
            }
        }
        return z;
    }

    @Override
    public final HttpHost getProxyHost() {
        return this.requestQueue.proxyHost;
    }

    /**
     * Marks each worker's current connection as not in use and empties the shared proxy cache.
     */
    private void resetThreadRequests() {
        synchronized (this.threads) {
            ListIterator it = this.threads.listIterator(0);
            while (it.hasNext()) {
                HttpConnection2 con = ((NetworkWorker) it.next()).connection;
                if (con != null) {
                    con.inUse = false;
                }
            }
        }
        if (this.proxyCache != null) {
            this.proxyCache.clear();
        }
    }

    @Override
    public final boolean putConnection(HttpHost proxy, HttpConnection2 con) {
        return this.proxyCache.put(proxy, con);
    }

    @Override
    public final HttpConnection2 takeConnection(HttpHost proxy) {
        HttpConnection2 con = this.proxyCache.get(proxy);
        return con == null ? HttpConnection2.create(proxy, this, this.requestQueue) : con;
    }

    @Override
    public final String getNetworkState() {
        return this.networkState;
    }

    @Override
    public final void onConnectionChanged(boolean connect) {
        synchronized (this.stateLock) {
            if (connect) {
                this.connectedCount++;
            } else {
                this.connectedCount--;
            }
            if (!connect && this.connectedCount == this.threadNum - 1) {
                this.idleFlag = true;
                ConnectionLimiter limiter = ConnectionLimiter.getInstance();
                limiter.limited = true;
                limiter.update(false);
            }
            if (this.connectedCount == this.threadNum && this.idleFlag) {
                this.idleFlag = false;
                ConnectionLimiter limiter2 = ConnectionLimiter.getInstance();
                limiter2.limited = false;
                if (limiter2.update(false)) {
                    limiter2.notifyLimit(-100);
                }
            }
        }
    }

    /**
     * Read under the same lock as the updates, so it sees the latest count.
     */
    public final int getConnectedCount() {
        int i;
        synchronized (this.stateLock) {
            i = this.connectedCount;
        }
        return i;
    }
}
