/*
 * Holds pending HTTP requests in three per-host maps and hands them out to worker threads.
 * addRequest builds a request, files it by type into the sync or async map, raises the thread
 * manager's pending count and notifies on this queue's monitor. pollRequest and the host-specific
 * polls drain the sync map first, then async, then the long map fed by recycleRequest, and each
 * successful poll lowers the count. Map access is synchronized on this queue, while idle stream
 * requests sit in a separate list guarded by its own lock.
 */
package com.MelvaLor.Network;

import android.content.Context;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;

public final class RequestQueue implements ConnectionListener {
    /**
     * Target worker counts per network class; ThreadManager.adjustThreadPool may overwrite them
     * from settings and resizes the pool to one of them.
     */
    public static int threadNumType0 = 2;
    public static int threadNumType1 = 5;
    public static int threadNumType2 = 7;
    public static int threadNumType3 = 7;
    Context context;
    public ThreadManager threadManager;
    /**
     * One-shot values for the next addRequest call: they are passed into that request and then
     * reset to null, 0 and false.
     */
    Map pendingHeaders = null;
    Map pendingParams = null;
    long pendingStartTime = 0;
    boolean pendingReuse = false;
    boolean networkAvailable = false;
    HttpHost proxyHost = null;
    /**
     * Each map goes from a grouping host (see getRequestHost) to a FIFO list of requests; the
     * insertion order of hosts decides which host pollFromMap looks at first. A list emptied by a
     * poll is removed together with its key.
     */
    private LinkedHashMap asyncRequestsByHost;
    private LinkedHashMap longRequestsByHost;
    private LinkedHashMap syncRequestsByHost;
    /**
     * Stream requests waiting for the secondary thread; guarded by locking the list itself rather
     * than the queue.
     */
    public LinkedList idleStreamRequests;
    private QueueLocalImpl localQueue = null;

    @Override
    protected final void finalize() {
        this.localQueue.finalize();
    }

    public RequestQueue(Context ctx) {
        // Defaults to five worker threads.
        this(ctx, 5);
    }

    /**
     * The thread manager is created before the shell-command and preconnect singletons receive it
     * as their factory; startThreads also reads the current network state.
     */
    public RequestQueue(Context ctx, int threadNum) {
        this.context = ctx;
        this.asyncRequestsByHost = new LinkedHashMap(32);
        this.longRequestsByHost = new LinkedHashMap(32);
        this.syncRequestsByHost = new LinkedHashMap(32);
        this.idleStreamRequests = new LinkedList();
        this.threadManager = new ThreadManager(this, threadNum);
        ShellCommand cmd = ShellCommand.getInstance();
        cmd.setListener(this);
        cmd.setFactory(this.threadManager);
        PreconnectPool preconnectPool = PreconnectPool.getInstance();
        preconnectPool.setListener(this);
        preconnectPool.setFactory(this.threadManager);
        this.threadManager.startThreads();
        this.localQueue = new QueueLocalImpl(this);
    }

    /**
     * tid 0 builds a NetRequest, any other value a plain ConnectRequest. The count is raised under
     * this queue's lock, and the notify is on threadManager.requestQueue, which is this same queue
     * object, so it wakes one thread waiting on this queue's monitor.
     */
    public final RequestHandle addRequest(String url, String method, Map headers, Map params, RequestListener listener, int tid, int referId) {
        UrlParser up = new UrlParser(url);
        HttpHost host = new HttpHost(up.host, up.port, up.scheme);
        ConnectRequest req;
        if (tid == 0) {
            req = new NetRequest(method, host, this.proxyHost, up.path, this.pendingHeaders, this.pendingParams, this.pendingStartTime, this.pendingReuse, listener, headers, params, tid, referId);
        } else {
            req = new ConnectRequest(method, host, this.proxyHost, up.path, this.pendingHeaders, this.pendingParams, this.pendingStartTime, this.pendingReuse, listener, headers, params, tid, referId);
        }
        this.pendingHeaders = null;
        this.pendingParams = null;
        this.pendingStartTime = 0;
        this.pendingReuse = false;
        queueRequest(req);
        ThreadManager threadManager = this.threadManager;
        synchronized (this) {
            threadManager.pendingCount++;
        }
        threadManager = this.threadManager;
        synchronized (threadManager.requestQueue) {
            threadManager.requestQueue.notify();
        }
        return new RequestHandle(this, url, up, method, headers, req);
    }

    /**
     * Takes from the sync map first, then async, then long; inside a map pollFromMap picks the
     * host. Returns null when all three are empty, leaving pendingCount untouched.
     */
    private synchronized ConnectRequest pollAnyRequest() {
        ConnectRequest result = null;
        if (!this.syncRequestsByHost.isEmpty()) {
            result = pollFromMap(this.syncRequestsByHost);
        } else if (!this.asyncRequestsByHost.isEmpty()) {
            result = pollFromMap(this.asyncRequestsByHost);
        } else if (!this.longRequestsByHost.isEmpty()) {
            result = pollFromMap(this.longRequestsByHost);
        }
        if (result != null) {
            SystemClock.elapsedRealtime();
            ThreadManager threadManager = this.threadManager;
            threadManager.pendingCount--;
        }
        return result;
    }

    @Override
    public final ConnectRequest pollRequest(int connType) {
        switch (connType) {
            case 2:
                return pollStreamRequest();
            default:
                return pollAnyRequest();
        }
    }

    @Override
    public final synchronized int getNetworkStatus() {
        int result;
        result = 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.syncRequestsByHost.entrySet()) {
            LinkedList list = (LinkedList) entry.getValue();
            if (!list.isEmpty()) {
                if (((ConnectRequest) list.get(0)).isLowPriority()) {
                    if (result <= 0) {
                        result = 1;
                    }
                } else {
                    result = 2;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public final synchronized int getHostState(HttpHost host) {
        int result;
        if (this.syncRequestsByHost.containsKey(host)) {
            LinkedList list = (LinkedList) this.syncRequestsByHost.get(host);
            if (list.isEmpty()) {
                result = 0;
            } else if (((ConnectRequest) list.get(0)).isLowPriority()) {
                result = 1;
            } else {
                result = 2;
            }
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public final synchronized ConnectRequest pollRequestForHost(HttpHost host) {
        ConnectRequest res = null;
        if (this.syncRequestsByHost.containsKey(host)) {
            LinkedList list = (LinkedList) this.syncRequestsByHost.get(host);
            res = (ConnectRequest) list.removeFirst();
            if (list.isEmpty()) {
                this.syncRequestsByHost.remove(host);
            }
        } else if (this.asyncRequestsByHost.containsKey(host)) {
            LinkedList list = (LinkedList) this.asyncRequestsByHost.get(host);
            res = (ConnectRequest) list.removeFirst();
            if (list.isEmpty()) {
                this.asyncRequestsByHost.remove(host);
            }
        } else if (this.longRequestsByHost.containsKey(host)) {
            LinkedList list = (LinkedList) this.longRequestsByHost.get(host);
            res = (ConnectRequest) list.removeFirst();
            if (list.isEmpty()) {
                this.longRequestsByHost.remove(host);
            }
        }
        if (res != null) {
            SystemClock.elapsedRealtime();
            ThreadManager threadManager = this.threadManager;
            threadManager.pendingCount--;
        }
        return res;
    }

    @Override
    public final synchronized ConnectRequest pollMatchingRequest(ConnectRequest base) {
        ConnectRequest res;
        ConnectRequest result = null;
        int tid = base.requestType;
        boolean isSyncEmpty = this.syncRequestsByHost.isEmpty();
        HttpHost host = base.host;
        if (this.syncRequestsByHost.containsKey(host)) {
            LinkedList list = (LinkedList) this.syncRequestsByHost.get(host);
            result = (ConnectRequest) list.removeFirst();
            if (list.isEmpty()) {
                this.syncRequestsByHost.remove(host);
            }
            res = result;
        } else if (isSyncEmpty || tid >= 5) {
            if (this.asyncRequestsByHost.containsKey(host)) {
                LinkedList list = (LinkedList) this.asyncRequestsByHost.get(host);
                result = (ConnectRequest) list.removeFirst();
                if (list.isEmpty()) {
                    this.asyncRequestsByHost.remove(host);
                }
                res = result;
            } else if (this.longRequestsByHost.containsKey(host)) {
                LinkedList list = (LinkedList) this.longRequestsByHost.get(host);
                result = (ConnectRequest) list.removeFirst();
                if (list.isEmpty()) {
                    this.longRequestsByHost.remove(host);
                }
                res = result;
            } else {
                res = result;
            }
        } else {
            res = result;
        }
        if (res != null) {
            SystemClock.elapsedRealtime();
            ThreadManager threadManager = this.threadManager;
            threadManager.pendingCount--;
        }
        return res;
    }

    @Override
    public final synchronized void recycleRequest(ConnectRequest request) {
        if (request.requestType >= 5) {
            addToLongQueue(request);
        } else {
            addToSyncQueue(request);
            ThreadManager threadManager = this.threadManager;
            threadManager.pendingCount++;
        }
    }

    // Plain requests are grouped under their proxy, https requests under the target host.
    private static HttpHost getRequestHost(ConnectRequest request) {
        if (request.proxy != null) {
            if (!request.host.getSchemeName().equals("https")) {
                return request.proxy;
            }
        }
        return request.host;
    }

    private synchronized void addToLongQueue(ConnectRequest request) {
        LinkedList list;
        HttpHost host = getRequestHost(request);
        if (this.longRequestsByHost.containsKey(host)) {
            list = (LinkedList) this.longRequestsByHost.get(host);
        } else {
            list = new LinkedList();
            this.longRequestsByHost.put(host, list);
        }
        list.add(request);
        ThreadManager threadManager = this.threadManager;
        threadManager.pendingCount++;
    }

    private synchronized void addToSyncQueue(ConnectRequest request) {
        LinkedList list;
        HttpHost host = getRequestHost(request);
        if (this.syncRequestsByHost.containsKey(host)) {
            list = (LinkedList) this.syncRequestsByHost.get(host);
        } else {
            list = new LinkedList();
            this.syncRequestsByHost.put(host, list);
        }
        if (request.isLowPriority()) {
            list.add(request);
        } else {
            // Insert ahead of the first low-priority request.
            Iterator it = list.iterator();
            // Counts normal entries from the front: for [N, N, L] i ends at 2 and the request goes
            // before the L; for an all-normal list i equals the size, so it is appended.
            int i = 0;
            while (it.hasNext() && !((ConnectRequest) it.next()).isLowPriority()) {
                i++;
            }
            list.add(i, request);
        }
    }

    /**
     * Plain FIFO per host with no priority ordering; pendingCount is left to the caller.
     */
    private synchronized void addToAsyncQueue(ConnectRequest request) {
        LinkedList list;
        HttpHost host = getRequestHost(request);
        if (this.asyncRequestsByHost.containsKey(host)) {
            list = (LinkedList) this.asyncRequestsByHost.get(host);
        } else {
            list = new LinkedList();
            this.asyncRequestsByHost.put(host, list);
        }
        list.add(request);
    }

    /**
     * Discards canceled or finished requests from the front until a live one is found; returns
     * null once the list is drained. Entries are cast to NetRequest.
     */
    private ConnectRequest pollStreamRequest() {
        LinkedList linkedList = this.idleStreamRequests;
        synchronized (linkedList) {
            while (!this.idleStreamRequests.isEmpty()) {
                NetRequest request = (NetRequest) this.idleStreamRequests.removeFirst();
                if (!(request.isCanceled() || request.done)) {
                    return request;
                }
            }
            return null;
        }
    }

    @Override
    public final synchronized boolean hasRequestForHost(HttpHost host) {
        boolean z;
        if (!this.syncRequestsByHost.containsKey(host)) {
            if (!this.asyncRequestsByHost.containsKey(host)) {
                z = this.longRequestsByHost.containsKey(host);
            } else {
                z = true;
            }
        } else {
            z = true;
        }
        return z;
    }

    /**
     * Asks every worker and timer thread to shut down, each list under its own lock; the threads
     * are not joined here.
     */
    public final void stopThreads() {
        ThreadManager threadManager = this.threadManager;
        synchronized (threadManager.threads) {
            ListIterator it = threadManager.threads.listIterator(0);
            while (it.hasNext()) {
                ((NetworkWorker) it.next()).shutdown();
            }
        }
        synchronized (threadManager.timerThreads) {
            ListIterator it2 = threadManager.timerThreads.listIterator(0);
            while (it2.hasNext()) {
                ((NetworkWorker) it2.next()).shutdown();
            }
        }
    }

    /**
     * Types below 5 go to the sync map and 5 and above to the async map; pendingCount is raised by
     * addRequest after this returns.
     */
    private synchronized void queueRequest(ConnectRequest request) {
        int tid = request.requestType;
        if (tid >= 5) {
            addToAsyncQueue(request);
        } else {
            addToSyncQueue(request);
        }
        String requestid = request.hashCode() + ">";
        HttpLog.logLine("++++++ RequestQueue.queueRequest() requestid=<" + requestid + ";requestType:" + tid);
    }

    // Prefers a host whose head request is not low priority, then falls back to any request.
    private static ConnectRequest pollFromMap(LinkedHashMap map) {
        // First pass: the first host in insertion order whose head is not low priority, removing
        // empty lists met on the way. Second pass, only if that fails: the head of the first
        // non-empty list. With A [L] and B [N] it returns B's head; with A [L] and B [L] it
        // returns A's head.
        ConnectRequest request = null;
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            LinkedList list = (LinkedList) ((Map.Entry) it.next()).getValue();
            if (!list.isEmpty() && !((ConnectRequest) list.get(0)).isLowPriority()) {
                request = (ConnectRequest) list.removeFirst();
            }
            if (list.isEmpty()) {
                it.remove();
            }
            if (request != null) {
                break;
            }
        }
        if (request == null) {
            Iterator it2 = map.entrySet().iterator();
            while (it2.hasNext()) {
                LinkedList list = (LinkedList) ((Map.Entry) it2.next()).getValue();
                if (!list.isEmpty()) {
                    request = (ConnectRequest) list.removeFirst();
                }
                if (list.isEmpty()) {
                    it2.remove();
                }
                if (request != null) {
                    break;
                }
            }
        }
        return request;
    }
}
