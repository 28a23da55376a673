package com.uc.browser.license;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link in the licence text: drawn in the given colour, without an underline.
 */
final class NoUnderlineURLSpan extends URLSpan {
    private final int color;

    NoUnderlineURLSpan(String url, int color) {
        super(url);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
