/*
 * Records wall-clock timestamps for the phases of one request and builds two trace strings from
 * them. markQueued sets startTime, and each other mark method stores its time and, when a
 * preference flag is set, appends the offset from startTime to traceLog. recordEvent closes the
 * DNS or connect phase or stamps a receive time for a given event code, and appends compact
 * per-connection tokens to traceBuilder. resetTimings clears phase times but keeps startTime and
 * both traces.
 */
package com.MelvaLor.Network;

import com.MelvaLor.ucflags.WebPreference;

public final class RequestTiming {
    /**
     * Accumulates tokens such as c0:120;e0:-6; from recordEvent, and is also the lock recordEvent
     * holds while appending.
     */
    public StringBuilder traceBuilder;
    /** Addresses tried out of those resolved, as "tried/returned". */
    public String tryCount = "";
    long bodyEndTime;
    long bodyStartTime;
    String traceLog;
    /**
     * Written into the trace by the next connect event and then set to null, so later connect
     * events skip it; it starts non-null, so the first connect event always writes an ip token.
     */
    String remoteIp;
    long connectTimeFlag;
    long dnsEndTime;
    long dnsStartTime;
    long connectStartTime;
    long connectEndTime;
    long tlsStartTime;
    long tlsEndTime;
    long sendStartTime;
    long sendEndTime;
    long firstByteTime;
    long receiveTime;
    long requestSentTime;
    long responseEndTime;
    long queueTime;
    long startTime;

    /**
     * Every time field is zeroed twice and traceLog starts empty; receiveTime keeps its default of
     * 0.
     */
    public RequestTiming() {
        this.startTime = 0;
        this.queueTime = 0;
        this.dnsStartTime = 0;
        this.connectTimeFlag = 0;
        this.tlsStartTime = 0;
        this.dnsEndTime = 0;
        this.connectStartTime = 0;
        this.connectEndTime = 0;
        this.sendEndTime = 0;
        this.sendStartTime = 0;
        this.tlsEndTime = 0;
        this.requestSentTime = 0;
        this.firstByteTime = 0;
        this.responseEndTime = 0;
        this.bodyStartTime = 0;
        this.bodyEndTime = 0;
        this.traceLog = "";
        this.traceBuilder = new StringBuilder();
        this.remoteIp = "";
        this.startTime = 0;
        this.queueTime = 0;
        this.dnsStartTime = 0;
        this.connectTimeFlag = 0;
        this.tlsStartTime = 0;
        this.dnsEndTime = 0;
        this.connectStartTime = 0;
        this.connectEndTime = 0;
        this.sendEndTime = 0;
        this.sendStartTime = 0;
        this.tlsEndTime = 0;
        this.requestSentTime = 0;
        this.firstByteTime = 0;
        this.responseEndTime = 0;
        this.bodyStartTime = 0;
        this.bodyEndTime = 0;
    }

    /**
     * startTime, receiveTime, remoteIp and both traces survive, so later offsets still count from
     * the original queue time.
     */
    public final void resetTimings() {
        this.queueTime = 0;
        this.dnsStartTime = 0;
        this.dnsEndTime = 0;
        this.connectStartTime = 0;
        this.connectEndTime = 0;
        this.connectTimeFlag = 0;
        this.tlsStartTime = 0;
        this.sendEndTime = 0;
        this.sendStartTime = 0;
        this.tlsEndTime = 0;
        this.requestSentTime = 0;
        this.firstByteTime = 0;
        this.responseEndTime = 0;
        this.bodyStartTime = 0;
        this.bodyEndTime = 0;
    }

    /**
     * Offsets logged by the other mark methods are measured from this time, which is why its own
     * trace entry is always 0.
     */
    public final void markQueued() {
        this.startTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBooleanFlag(WebPreference.flagCode204)) {
            this.traceLog += "|inQue:0";
        }
    }

    /**
     * With the flag on, a DNS start 30 ms after markQueued appends ->dns_s:30 to traceLog.
     */
    public final void markDnsStart() {
        this.dnsStartTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBooleanFlag(WebPreference.flagCode204)) {
            RequestTiming requestTiming = this;
            requestTiming.traceLog = new StringBuilder(requestTiming.traceLog).append("->dns_s:").append(requestTiming.dnsStartTime - requestTiming.startTime).toString();
        }
    }

    public final void markDnsEnd() {
        this.dnsEndTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBooleanFlag(WebPreference.flagCode204)) {
            RequestTiming requestTiming = this;
            requestTiming.traceLog = new StringBuilder(requestTiming.traceLog).append("->dns_e:").append(requestTiming.dnsEndTime - requestTiming.startTime).toString();
        }
    }

    public final void markConnectStart() {
        this.connectStartTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBooleanFlag(WebPreference.flagCode204)) {
            RequestTiming requestTiming = this;
            requestTiming.traceLog = new StringBuilder(requestTiming.traceLog).append("->con_s:").append(requestTiming.connectStartTime - requestTiming.startTime).toString();
        }
    }

    public final void markConnectEnd() {
        this.connectEndTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBooleanFlag(WebPreference.flagCode204)) {
            RequestTiming requestTiming = this;
            requestTiming.traceLog = new StringBuilder(requestTiming.traceLog).append("->con_e:").append(requestTiming.connectEndTime - requestTiming.startTime).toString();
        }
    }

    /**
     * Only the first attempt (retryCount 0) of a timing-enabled request is traced, and
     * connectionIndex tags every token. Connect events are timed from connectStartTime, DNS from
     * dnsStartTime and receive from sendEndTime, so the matching start must be marked first or the
     * difference is taken from 0. Every event, unlisted codes included, ends with an e token
     * carrying its code.
     */
    public final void recordEvent(int evt, ConnectRequest req) {
        if (req.isTimingEnabled() && req.retryCount == 0) {
            int index = req.connectionIndex;
            synchronized (this.traceBuilder) {
                switch (evt) {
                    // connection events
                    case -63:
                    case -61:
                    case -16:
                    case -11:
                    case -8:
                    case -6:
                        markConnectEnd();
                        // Example: index 1, connect started at 1000 and ended at 1120, appends
                        // c1:120;.
                        this.traceBuilder.append("c").append(index).append(":").append(this.connectEndTime - this.connectStartTime).append(";");
                        if (this.remoteIp != null) {
                            this.traceBuilder.append("ip").append(index).append(":").append(this.remoteIp).append(";");
                            this.remoteIp = null;
                            break;
                        }
                        break;
                    // DNS event
                    case -2:
                        markDnsEnd();
                        this.traceBuilder.append("d").append(index).append(":").append(this.dnsEndTime - this.dnsStartTime).append(";");
                        break;
                    // response events
                    case -48:
                    case -47:
                    case -46:
                    case -45:
                    case -44:
                    case -43:
                    case -42:
                    case -41:
                    case -40:
                        this.receiveTime = System.currentTimeMillis();
                        this.traceBuilder.append("r").append(index).append(":").append(this.receiveTime - this.sendEndTime).append(";");
                        break;
                    default:
                        break;
                }
                this.traceBuilder.append("e").append(index).append(":").append(evt).append(";");
            }
        }
    }
}
