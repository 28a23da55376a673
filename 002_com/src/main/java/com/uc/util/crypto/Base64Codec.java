package com.uc.util.crypto;

import android.util.Base64;

/** Base64 of bytes, as bytes. */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] encode(byte[] data) {
        return data == null ? null : Base64.encode(data, Base64.NO_WRAP);
    }
}
