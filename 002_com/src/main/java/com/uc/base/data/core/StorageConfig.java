package com.uc.base.data.core;

/**
 * Where and how a Storage keeps its records.
 */
public class StorageConfig {
    public StorageMode mode = StorageMode.DEFAULT;
    public String rootPath;
}
