package com.uc.browser.lookup;

import com.uc.dns.UcdnsClient;

/**
 * Tells whether address-bar text names a host: the text resolves to an address. A host that
 * resolves is opened as an address even when it has no dot ("intranet").
 */
public final class UrlLookup {
    private static UrlLookup instance;

    private UrlLookup() {
    }

    public static synchronized UrlLookup getInstance() {
        if (instance == null) {
            instance = new UrlLookup();
        }
        return instance;
    }

    /** The first address the text resolves to, or null when it is no host. */
    public String lookup(String input) {
        if (input == null) {
            return null;
        }
        String host = input.trim();
        if (host.length() == 0 || host.indexOf(' ') >= 0) {
            return null;
        }
        String[] addresses = UcdnsClient.lookup(host);
        return addresses == null ? null : addresses[0];
    }
}
