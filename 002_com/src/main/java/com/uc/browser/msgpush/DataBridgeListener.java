package com.uc.browser.msgpush;

/**
 * Told of the events the native data bridge raises (event type and its data).
 */
public interface DataBridgeListener {
    void onBridgeEvent(int type, Object data);
}
