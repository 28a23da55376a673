package com.uc.browser.webwindow;

/**
 * The tips about read mode preloading: TIP_DEFAULT offers it to a reader of read-mode sites,
 * READ_MODE_INSTRUCTION tells how it goes once the reader reaches a page's end, READ_MODE_GUIDE
 * points the reader of a page fit for read mode to it.
 */
public enum PreloadTipType {
    TIP_DEFAULT,
    READ_MODE_INSTRUCTION,
    READ_MODE_GUIDE
}
