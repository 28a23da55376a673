package com.uc.base.data.proto;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * A string field held as its UTF-8 bytes, so that byte and string fields share one encoding.
 */
public final class ProtoString {
    private final byte[] bytes;

    public ProtoString(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public static ProtoString fromString(String s) {
        try {
            return new ProtoString(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new ProtoString(s.getBytes());
        }
    }

    public static ProtoString valueOf(String s) {
        return fromString(s);
    }

    public final byte[] getBytes() {
        return this.bytes;
    }

    public final int length() {
        return this.bytes.length;
    }

    @Override
    public final String toString() {
        try {
            return new String(this.bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(this.bytes);
        }
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof ProtoString && Arrays.equals(this.bytes, ((ProtoString) o).bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
