package com.uc.dns;

/**
 * A host name to resolve, sent to UcdnsClient's handler as message 1; the answer goes to callback.
 */
public final class UcdnsRequest {
    final UcdnsClient client;
    public String host;
    public String ucid;
    public DnsCallback callback;

    private UcdnsRequest(UcdnsClient client) {
        this.client = client;
    }

    /** The byte argument is ignored. */
    public UcdnsRequest(UcdnsClient client, byte ignored) {
        this(client);
    }
}
