package com.uc.browser.traffic;

/**
 * The kinds of traffic request: a query of the traffic used.
 */
public enum TrafficType {
    QUERY
}
