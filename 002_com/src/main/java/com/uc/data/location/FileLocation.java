package com.uc.data.location;

/**
 * A data address that names a local file.
 */
public class FileLocation {
    public final String path;

    public FileLocation(String path) {
        this.path = path;
    }
}
