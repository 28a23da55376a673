package com.uc.browser.mediaplayer;

/**
 * Every media info type inherits a sequence number and flagsBase.
 */
public abstract class MediaInfoBase {
    public int sequence;
    int flagsBase;
    /** A RequestStatus while the request waits on the user. */
    public int status;
}
