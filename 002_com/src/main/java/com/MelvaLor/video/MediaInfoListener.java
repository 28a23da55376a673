package com.MelvaLor.video;

/**
 * A listener to get m3u8 information:
 * video type and http status.
 */
public interface MediaInfoListener {
    /**
     * Receives the source's video type, which may be null.
     */
    void onVideoType(String videoType);

    /**
     * Receives status codes joined by dots, or null if none.
     */
    void onHttpStatus(String httpStatus);
}
