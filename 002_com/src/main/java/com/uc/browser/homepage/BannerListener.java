/*
 * Callbacks from a banner view: a tapped area code, and a long press.
 */
package com.uc.browser.homepage;

public interface BannerListener {
    void onBannerAction(int i);

    void onBannerLongPress();
}
