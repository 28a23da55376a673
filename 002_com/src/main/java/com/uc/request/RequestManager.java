/*
 * Keeps one shared manager that sends two kinds of request through RequestEngine, each at most
 * once until its reply or failure arrives. Kind 1 serves NETWORK listeners and kind 2 serves LOCAL
 * ones. As the engine callback, onResponse and onFailure clear the per-kind sent flag and the
 * connection bookkeeping, record stats, and pass a BusinessResult to a copy of the matching
 * listener list. A status-0 result passed to onBusinessResult resends kind 1 unless a reply has
 * suppressed retries. A CONFIG_CHANGED notification naming "localfoxy_list" sends kind 2 when that
 * key is enabled.
 */
package com.uc.request;

import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.model.StatsModel;
import com.uc.business.BusinessListener;
import com.uc.business.BusinessResult;
import com.uc.business.BusinessType;
import com.uc.business.RequestEngine;
import com.uc.business.config.ConfigManager;
import com.uc.business.connectivity.FoxyConnectivityChecker;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.util.system.SystemHelper;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class RequestManager implements RequestCallback, BusinessListener, Observer {
    /**
     * Created when the class loads, so the constructor's registrations happen once, before any
     * caller can reach getInstance.
     */
    private static RequestManager instance = new RequestManager();
    public ArrayList primaryListeners = new ArrayList();
    public ArrayList secondaryListeners = new ArrayList();
    /** The same lists under the names that callers unregister from. */
    public final ArrayList primaryCallbacks = primaryListeners;
    public final ArrayList secondaryCallbacks = secondaryListeners;
    /**
     * Set only after the engine accepts a kind 1 send, and cleared by resetState, so repeated
     * calls send nothing while one is out.
     */
    private boolean firstRequestSent = false;
    /**
     * True after a kind 1 reply and false after a kind 1 failure; while it is true,
     * onBusinessResult does not resend.
     */
    private boolean suppressRetry = false;
    public boolean initialized = false;
    public long lastRequestTime = 0;
    /**
     * 0 without an access point name, 1 with one, and 2 with one plus network type 2; only the
     * first resetState call computes it.
     */
    public int connectionState = 0;
    public int lastConnectionState = 0;
    private boolean secondRequestSent = false;
    /**
     * Cleared whenever resetState finds a network; getRetryState can return 2 only while it is
     * true.
     */
    public boolean preferLocal = false;

    private RequestManager() {
        FoxyConnectivityChecker checker = FoxyConnectivityChecker.getInstance();
        // The contains check keeps the manager from being registered twice with the connectivity
        // checker.
        if (BusinessType.FOXY == BusinessType.FOXY && !checker.listeners.contains(this)) {
            checker.listeners.add(this);
        }
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.CONFIG_CHANGED);
    }

    public static RequestManager getInstance() {
        return instance;
    }

    /**
     * Returns true if that kind was already sent or the engine accepts it now, and false for an
     * unknown kind or a refused send. The flag is set only on acceptance, so a refused send can be
     * retried by a later call.
     */
    public final boolean sendRequest(int kind) {
        boolean sent = false;
        switch (kind) {
            case 1:
                if (this.firstRequestSent) {
                    sent = true;
                } else {
                    RequestFactory factory = new RequestFactory(this, (byte) 0);
                    // Kind 1 is built with secondary false and kind 2 with true; either way the
                    // manager passes itself as the callback along with the kind number.
                    factory.secondary = false;
                    RequestEngine.getInstance();
                    sent = RequestEngine.obtain(factory).send(1, this);
                    if (sent) {
                        this.firstRequestSent = true;
                    }
                }
                return sent;
            case 2:
                if (secondRequestSent) {
                    return true;
                }
                RequestFactory secondaryFactory = new RequestFactory(this, (byte) 0);
                secondaryFactory.secondary = true;
                RequestEngine.getInstance();
                boolean secondarySent = RequestEngine.obtain(secondaryFactory).send(2, this);
                if (secondarySent) {
                    secondRequestSent = true;
                    return secondarySent;
                }
                return secondarySent;
            default:
                return sent;
        }
    }

    public final boolean startRequest(int i) {
        return sendRequest(i);
    }

    /**
     * Runs on every reply or failure. Only the first call fixes connectionState, but each call
     * copies it into lastConnectionState, so the two match right after a reset. The call then
     * clears the given kind's sent flag, and for kind 1 it also sets suppressRetry.
     */
    private void resetState(boolean suppress, int i) {
        boolean hasNetwork;
        boolean isWifi;
        if (StringUtils.isEmpty(SystemHelper.getInstance().getCurrentIAPName().toLowerCase())) {
            hasNetwork = false;
        } else {
            hasNetwork = true;
        }
        if (2 == SystemHelper.getInstance().getCurNetworkType()) {
            isWifi = true;
        } else {
            isWifi = false;
        }
        if (hasNetwork) {
            this.preferLocal = false;
        }
        if (!this.initialized) {
            this.initialized = true;
            if (hasNetwork) {
                if (isWifi) {
                    this.connectionState = 2;
                } else {
                    this.connectionState = 1;
                }
            } else {
                this.connectionState = 0;
            }
        }
        this.lastRequestTime = 0;
        this.lastConnectionState = this.connectionState;
        switch (i) {
            case 1:
                this.firstRequestSent = false;
                this.suppressRetry = suppress;
                break;
            case 2:
                secondRequestSent = false;
                break;
        }
    }

    /**
     * A NETWORK listener goes into primaryListeners and a LOCAL one into secondaryListeners, each
     * only if absent. Any other type, or a duplicate, leaves both lists unchanged.
     */
    public final void addListener(int i, BusinessListener listener) {
        if (i == BusinessType.NETWORK && !this.primaryListeners.contains(listener)) {
            this.primaryListeners.add(listener);
        } else if (i != BusinessType.LOCAL || this.secondaryListeners.contains(listener)) {
            new Throwable();
        } else {
            this.secondaryListeners.add(listener);
        }
    }

    public final void addCallback(int i, BusinessListener listener) {
        addListener(i, listener);
    }

    @Override
    public final void onResponse(int i, HashMap hashMap) {
        String statsKey;
        // The stats key is chosen before resetState, because that call overwrites lastRequestTime
        // and lastConnectionState, which getRetryState reads.
        if (i == 1) {
            switch (getRetryState()) {
                case 1:
                    statsKey = "h_37";
                    break;
                case 2:
                    statsKey = "h_38";
                    break;
                default:
                    statsKey = "h_36";
                    break;
            }
            StatsModel.addCustomStats(statsKey);
        }
        resetState(true, i);
        switch (i) {
            case 1:
                StatsModel.addCustomStats("dpreq2_n");
                BusinessResult networkResult = new BusinessResult(BusinessType.NETWORK);
                networkResult.data = hashMap;
                // Looping over a copy lets a listener add or remove listeners during its callback
                // without disturbing the loop.
                Iterator networkIterator = new ArrayList(this.primaryListeners).iterator();
                while (networkIterator.hasNext()) {
                    ((BusinessListener) networkIterator.next()).onBusinessResult(networkResult);
                }
                // RTT stats reach the native side only when UPLOAD_RTT is "1" and a client_ip is
                // present.
                if ("1".equals(hashMap.get("UPLOAD_RTT"))) {
                    String clientIp = (String) hashMap.get("client_ip");
                    if (clientIp != null) {
                        JNIProxy.statsRtt(clientIp);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                StatsModel.addCustomStats("dpreq2_l");
                BusinessResult localResult = new BusinessResult(BusinessType.LOCAL);
                localResult.data = hashMap;
                Iterator localIterator = new ArrayList(this.secondaryListeners).iterator();
                while (localIterator.hasNext()) {
                    ((BusinessListener) localIterator.next()).onBusinessResult(localResult);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFailure(int i) {
        // Passing false clears suppressRetry after a kind 1 failure, so the next status-0 result
        // resends kind 1.
        resetState(false, i);
        switch (i) {
            case 1:
                StatsModel.addCustomStats("dpreq2_ne");
                // Uses the two-argument constructor and gets no data, unlike the reply case.
                BusinessResult networkResult = new BusinessResult(BusinessType.NETWORK, (byte) 0);
                Iterator networkIterator = new ArrayList(this.primaryListeners).iterator();
                while (networkIterator.hasNext()) {
                    ((BusinessListener) networkIterator.next()).onBusinessResult(networkResult);
                }
                return;
            case 2:
                StatsModel.addCustomStats("dpreq2_le");
                BusinessResult localResult = new BusinessResult(BusinessType.LOCAL, (byte) 0);
                Iterator localIterator = new ArrayList(this.secondaryListeners).iterator();
                while (localIterator.hasNext()) {
                    ((BusinessListener) localIterator.next()).onBusinessResult(localResult);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBusinessResult(BusinessResult result) {
        if (result != null && result.status == 0 && !this.suppressRetry) {
            sendRequest(1);
        }
    }

    @Override
    public final void notify(Message2 notification) {
        // Acts only on a Set payload containing "localfoxy_list" while ConfigManager reports that
        // key enabled. If kind 2 is already out, sendRequest returns true without sending.
        if (notification != null && notification.payload != null && (notification.payload instanceof Set) && ((Set) notification.payload).contains("localfoxy_list") && ConfigManager.isEnabled("localfoxy_list")) {
            sendRequest(2);
        }
    }

    // 1: connection state changed more than 120 s after the last request, 2: local preferred, 0: otherwise
    public final int getRetryState() {
        // Times are in seconds. With lastRequestTime at 1000 and the clock at 1121 s, the gap of
        // 121 exceeds 120, so the result is 1 if connectionState is nonzero and differs from
        // lastConnectionState.
        if (this.connectionState != 0 && this.lastConnectionState != this.connectionState && this.lastRequestTime != 0 && ((int) ((System.currentTimeMillis() / 1000) - this.lastRequestTime)) > 120) {
            return 1;
        }
        if (this.connectionState == 0 || !this.preferLocal) {
            return 0;
        }
        return 2;
    }
}
