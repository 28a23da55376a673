package com.uc.browser.homepage;

/**
 * The events HomePageDataListener is told of.
 */
final class HomePageEvent {
    /** New "lp_navi" data: sites and cards are rebuilt. */
    static final int DATA_CHANGED = 1;
    /** One card, named by its id, changed. */
    static final int CARD_CHANGED = 2;

    private HomePageEvent() {
    }
}
