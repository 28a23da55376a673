package com.uc.browser.homepage;

/**
 * The arrow a folding bar's row shows, as its "sflag" tag picks it.
 */
final class ArrowStyle {
    static final int DEFAULT = 0;
    static final int HIGHLIGHTED = 1;

    private ArrowStyle() {
    }
}
