package com.uc.util.crypto;

/** Makes the cipher for a CipherType. */
public final class CipherFactory {

    private CipherFactory() {
    }

    public static DataCipher create(int type) {
        switch (type) {
            case CipherType.STANDARD:
                return new DataCipher(1);
            default:
                throw new IllegalArgumentException("unknown cipher type " + type);
        }
    }
}
