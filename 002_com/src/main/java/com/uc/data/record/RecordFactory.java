package com.uc.data.record;

import com.uc.data.location.FileLocation;
import com.uc.data.location.LocationResolver;

/**
 * Makes the record that a data address names.
 */
public final class RecordFactory {

    private RecordFactory() {
    }

    /** The file record of the address, or null when it names no local file. */
    public static Object create(String uri) {
        Object location = LocationResolver.resolve(uri);
        return location instanceof FileLocation ? new FileRecord(((FileLocation) location).path) : null;
    }
}
