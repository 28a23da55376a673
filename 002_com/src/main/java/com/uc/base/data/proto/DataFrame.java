package com.uc.base.data.proto;

/**
 * Something that is stored and sent as bytes: it writes itself out whole and reads itself back.
 */
public abstract class DataFrame {

    /** Returns the encoded bytes, or null when the frame can't be written. */
    public abstract byte[] toByteArray();

    /** Replaces the frame's content with the decoded bytes; false when they can't be read. */
    public abstract boolean parseFrom(byte[] data);
}
