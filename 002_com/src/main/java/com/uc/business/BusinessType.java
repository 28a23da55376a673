package com.uc.business;

/**
 * Kinds of business request whose results are reported through BusinessResult.type.
 */
public final class BusinessType {
    /** Dispatcher config requested over the network (RequestManager kind 1). */
    public static final int NETWORK = 1;
    /** Local foxy server list (RequestManager kind 2). */
    public static final int LOCAL = 2;
    /** Us server data (UsDataManager). */
    public static final int TYPE_US = 3;
    /** Foxy server connectivity check. */
    public static final int FOXY = 4;

    private BusinessType() {
    }
}
