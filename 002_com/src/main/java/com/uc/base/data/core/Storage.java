package com.uc.base.data.core;

/**
 * Keeps records by folder and name.
 */
public interface Storage {
    /** Writes the record as header followed by payload, replacing it; false on failure. */
    boolean write(String path, String name, byte[] header, byte[] payload);

    /** The record's bytes, or null when it isn't stored. */
    byte[] read(String path, String name);

    boolean delete(String path, String name);
}
