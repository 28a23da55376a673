package com.uc.base.data.core;

/**
 * How a Storage keeps its records.
 */
public enum StorageMode {
    /** One file a record, under the storage root. */
    DEFAULT
}
