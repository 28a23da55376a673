/*
 * Adapts a platform WebView.HitTestResult to HitTestData. Only getType reads the wrapped result;
 * every other method returns false or null without touching it.
 */
package com.uc.browser.webwindow;

import android.webkit.WebView;

/**
 * Wrapper around Android WebView.HitTestResult.
 * Returns default/empty values except getType() (backed by the wrapped result).
 */
public final class HitTestResultData implements HitTestData {
    /**
     * Only getType dereferences this field, so a null result throws there and nowhere else.
     */
    WebView.HitTestResult hitTestResult;

    public HitTestResultData(WebView.HitTestResult result) {
        hitTestResult = result;
    }

    @Override
    public final boolean isValid() {
        // Always false, in contrast to WebViewHitTestData, whose isValid always returns true.
        return false;
    }

    @Override
    public final boolean isImageVisible() {
        return false;
    }

    @Override
    public final boolean isImageLoaded() {
        return false;
    }

    @Override
    public final boolean hasImage() {
        return false;
    }

    @Override
    public final int getType() {
        // Passes the platform's type code through unchanged.
        return hitTestResult.getType();
    }

    @Override
    public final String getText() {
        return null;
    }

    @Override
    public final String getExtra() {
        return null;
    }

    @Override
    public final String getUrl() {
        return null;
    }

    @Override
    public final boolean canEnterPictureMode() {
        return false;
    }
}
