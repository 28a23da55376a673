package com.uc.data.record;

/**
 * Data kept in a local file: its path and bytes.
 */
public class FileRecord {
    public String path;
    public byte[] data;

    public FileRecord(String path) {
        this.path = path;
    }
}
