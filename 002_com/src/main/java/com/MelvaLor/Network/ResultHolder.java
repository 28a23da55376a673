/*
 * Plain mutable record of a read result: counts, payload, error code and status.
 */
package com.MelvaLor.Network;

final class ResultHolder {
    public int bytesRead;
    public Object payload;
    public int errorCode;
    public int status;
    public int totalLength;

    ResultHolder(byte b) {
        this();
    }

    private ResultHolder() {
    }
}
