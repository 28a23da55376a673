package com.uc.util.codec;

/** Stable ids from bytes: the MD5 as hex. */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(byte[] data) {
        return Base64Codec.digest(data);
    }

    public static String hashHex(byte[] data) {
        return Base64Codec.digest(data);
    }
}
