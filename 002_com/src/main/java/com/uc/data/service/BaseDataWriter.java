package com.uc.data.service;

import com.uc.data.request.DataRequest;

import java.io.IOException;

/**
 * A data service that writes requests to where its address names; a subclass writes each one.
 */
public abstract class BaseDataWriter {
    protected DataBuffer buffer;
    protected DataRequest request;

    protected final void setBuffer(DataBuffer buffer) {
        this.buffer = buffer;
    }

    protected final void setRequest(DataRequest request) {
        this.request = request;
    }

    public abstract void writeRequest(DataRequest request) throws IOException;

    public final void write(DataRequest request) throws IOException {
        writeRequest(request);
    }
}
