package com.uc.browser.traffic;

import com.uc.browser.UcParamManager;

/**
 * Builds the address that asks the operator's server for the traffic used; the server address is
 * the "traffic_query_url" parameter.
 */
public final class TrafficQuery {
    private static TrafficQuery sInstance;

    private TrafficType type = TrafficType.QUERY;

    public static synchronized TrafficQuery getInstance() {
        if (sInstance == null) {
            sInstance = new TrafficQuery();
        }
        return sInstance;
    }

    public void setType(TrafficType type) {
        this.type = type;
    }

    /** The request address, or "" when no server is configured. */
    public String getQueryUrl() {
        String server = UcParamManager.getParamString("traffic_query_url");
        if (server.length() == 0) {
            return "";
        }
        return server + (server.indexOf('?') >= 0 ? "&" : "?") + "type=" + type.name().toLowerCase();
    }
}
