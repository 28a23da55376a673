package com.uc.browser.traffic;

/**
 * How TrafficSyncManager counts: DEFAULT counts only traffic over the mobile network, ALL counts
 * every network.
 */
public enum TrafficSyncMode {
    DEFAULT, ALL
}
