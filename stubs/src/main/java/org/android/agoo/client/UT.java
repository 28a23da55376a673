package org.android.agoo.client;

/**
 * Stand-in for the Agoo push client's user-tracking versions (the push service can't be had here).
 */
public final class UT {
    public static final String UCWEB_UT = "ucweb";

    private UT() {
    }
}
