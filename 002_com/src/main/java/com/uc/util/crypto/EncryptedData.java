package com.uc.util.crypto;

import com.uc.util.codec.ByteUtils;

/**
 * A sealed payload and the three header bytes that say how to open it. A sealed file starts with
 * a 16-byte header: MAGIC, the cipher index (1-based), the three header bytes, then zeros.
 * The first header byte picks the key.
 */
public final class EncryptedData {

    public static final byte[] MAGIC = {'U', 'C', 'D', 'S'};
    static final byte[][] KEYS = {ByteUtils.DEFAULT_KEY, ByteUtils.key};

    public byte headerByte1;
    public byte headerByte2;
    public byte headerByte3;
    public byte[] payload;

    public EncryptedData(byte keyIndex, byte[] payload) {
        this.headerByte1 = keyIndex;
        this.payload = payload;
    }

    public static boolean isEncrypted(byte[] data) {
        if (data == null || data.length < 16) {
            return false;
        }
        for (int i = 0; i < MAGIC.length; i++) {
            if (data[i] != MAGIC[i]) {
                return false;
            }
        }
        return getTypeIndex(data) >= 1 && getTypeIndex(data) <= SwitchMaps.CIPHER_TYPE.length;
    }

    public static int getTypeIndex(byte[] data) {
        return data[4];
    }

    public static KeyProvider getKeyProvider(byte[] data) {
        int index = data[5];
        return new KeyProvider(index >= 0 && index < KEYS.length ? KEYS[index] : null);
    }

    /** The key that a header names. */
    public static final class KeyProvider {
        private final byte[] key;

        KeyProvider(byte[] key) {
            this.key = key;
        }

        public byte[] getKey() {
            return key;
        }
    }
}
