package com.uc.browser.webwindow;

/**
 * A change of the network, sent as the data of a NETWORK_CHANGED notification: type 0 is a change
 * of connection and type 1 a change of wifi, each with a Boolean value telling whether it is now
 * connected.
 */
public final class NetworkEvent {
    public final int type;
    public final Object value;

    public NetworkEvent(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
