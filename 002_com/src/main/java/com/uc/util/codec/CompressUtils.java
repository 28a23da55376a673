package com.uc.util.codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/** Inflates gzip bodies. */
public final class CompressUtils {

    private CompressUtils() {
    }

    /** The inflated bytes, or null when the data isn't gzip. */
    public static byte[] decompress(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return ByteUtils.readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
        } catch (IOException e) {
            return null;
        }
    }
}
