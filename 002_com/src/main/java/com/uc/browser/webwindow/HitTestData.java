package com.uc.browser.webwindow;

/**
 * Hit-test data: image visibility/loaded state,
 * hit-test type, text at the position, and associated URL.
 */
public interface HitTestData {
    /**
     * isValid is true for WebViewHitTestData and false for HitTestResultData.
     */
    boolean isValid();
    boolean isImageVisible();
    boolean isImageLoaded();
    boolean hasImage();
    int getType();
    String getText();
    String getExtra();
    String getUrl();
    boolean canEnterPictureMode();
}
