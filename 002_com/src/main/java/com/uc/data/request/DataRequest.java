package com.uc.data.request;

/**
 * Data that a data service writes: its bytes.
 */
public class DataRequest {
    public byte[] data;
}
