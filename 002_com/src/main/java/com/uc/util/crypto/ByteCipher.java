package com.uc.util.crypto;

import com.uc.util.codec.ByteUtils;

/** The cipher of the program's sealed config assets: the data-file cipher of ByteUtils. */
public final class ByteCipher {

    public static final byte[] DEFAULT_KEY = ByteUtils.DEFAULT_KEY;

    private ByteCipher() {
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return ByteUtils.decrypt(data, key);
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return ByteUtils.encrypt(data, key);
    }
}
