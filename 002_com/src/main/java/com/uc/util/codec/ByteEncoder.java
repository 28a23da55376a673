package com.uc.util.codec;

/** Base64 text of encoded request bytes. */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] data) {
        return Base64Codec.encode(data);
    }
}
