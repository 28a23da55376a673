/*
 * The single callback through which each sync handler receives a numeric action code, and each
 * implementation defines its own codes.
 */
package com.uc.browser.cloudsync;

public interface SyncMenuListener {
    void onMenuAction(int i);
}
