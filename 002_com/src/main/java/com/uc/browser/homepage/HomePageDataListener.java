package com.uc.browser.homepage;

/**
 * Told when the home page data changes: event is a HomePageEvent, id the card it is about, if
 * any.
 */
interface HomePageDataListener {
    void onHomePageEvent(int event, String id);
}
