/*
 * Adapts the engine's HitTestResult to HitTestData. Type, extra and url come from the result
 * itself, while the text, the image flags and the picture-mode flag come from its hitData.
 */
package com.uc.browser.webwindow;

public final class WebViewHitTestData implements HitTestData {
    /**
     * Every getter except isValid dereferences this result, and the text, image and picture-mode
     * getters also dereference its hitData. A null in either throws NullPointerException.
     */
    com.MelvaLor.webkit.HitTestResult webViewResult;

    public WebViewHitTestData(com.MelvaLor.webkit.HitTestResult result) {
        webViewResult = result;
    }

    @Override
    public final int getType() {
        return webViewResult.getType();
    }

    @Override
    public final String getText() {
        return webViewResult.hitData.mText;
    }

    @Override
    public final String getExtra() {
        return webViewResult.extra;
    }

    @Override
    public final String getUrl() {
        return webViewResult.url;
    }

    @Override
    public final boolean hasImage() {
        return webViewResult.hitData.mHasImage;
    }

    @Override
    public final boolean isValid() {
        // Always true, in contrast to HitTestResultData.
        return true;
    }

    @Override
    public final boolean isImageVisible() {
        return webViewResult.hitData.mImageIsVisible;
    }

    @Override
    public final boolean isImageLoaded() {
        return webViewResult.hitData.mImageIsLoaded;
    }

    @Override
    public final boolean canEnterPictureMode() {
        return webViewResult.hitData.mCanEnterPictureMode;
    }
}
