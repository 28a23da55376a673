package com.uc.browser.webwindow;

/** The browser's features that other windows check before they open. */
public enum WebFeature {
    NOVEL
}
