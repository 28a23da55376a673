package com.MelvaLor.UCScheme.Addon;

/**
 * Hears how an add-on scheme request ended: its data, or why it failed.
 */
public interface SchemeCallback {
    void onFinish(byte[] data, int length);

    void onFail(String errorMsg);
}
