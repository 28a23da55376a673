package com.uc.browser.msgpush;

/**
 * The commands of the native data bridge, numbered from 1 (the bridge takes number - 1).
 */
final class BridgeCommand {
    static final int PUT_DATA = 1;
    static final int ADD_STATS = 2;
    static final int SEND_CODE = 3;

    private BridgeCommand() {
    }
}
