package com.uc.util.crypto;

import com.uc.util.codec.ByteUtils;

/** Seals data with one of the EncryptedData keys. */
public class DataCipher {

    private final byte keyIndex;

    public DataCipher(int keyIndex) {
        this.keyIndex = (byte) keyIndex;
    }

    public EncryptedData encrypt(byte[] data) {
        byte[] sealed = ByteUtils.encrypt(data, EncryptedData.KEYS[keyIndex]);
        if (sealed == null) {
            throw new IllegalStateException("encryption failed");
        }
        return new EncryptedData(keyIndex, sealed);
    }
}
