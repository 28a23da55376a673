package com.uc.business;

/**
 * The result types that listeners register for and test BusinessResult.type against. A request
 * kind and the result it gives share one value.
 */
public final class BusinessResultType {
    /** Results of the network request: the common config map. */
    public static final int DEFAULT = BusinessType.NETWORK;
    public static final int REQUEST_PRIMARY = BusinessType.NETWORK;
    public static final int COMMON_CONFIG = BusinessType.NETWORK;
    /** Results of the local request: the foxy server assignment map. */
    public static final int SETTINGS = BusinessType.LOCAL;
    public static final int REQUEST_SECONDARY = BusinessType.LOCAL;
    public static final int FOXY_ASSIGN = BusinessType.LOCAL;
    /** Subscription info: data is an Object[] whose first entry is the subpub flag. */
    public static final int SI_INFO = 5;

    private BusinessResultType() {
    }
}
