package com.uc.util.crypto;

/** The ciphers a DataStore can seal its files with. */
public final class CipherType {

    /** AES with a key chosen by the file header. */
    public static final int STANDARD = 1;

    private CipherType() {
    }
}
