package com.uc.util.codec;

/** The cipher of the shell commands' answers: the data-file cipher of ByteUtils. */
public final class CipherUtils {

    public static final byte[] defaultKey = ByteUtils.defaultKey;

    private CipherUtils() {
    }

    public static byte[] encrypt(byte[] data, byte[] k) {
        return ByteUtils.encrypt(data, k);
    }
}
