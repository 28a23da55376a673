package com.uc.util.crypto;

/** Maps the 1-based cipher index of a sealed file's header to its CipherType. */
public final class SwitchMaps {

    public static final int[] CIPHER_TYPE = {CipherType.STANDARD};

    private SwitchMaps() {
    }
}
