package com.uc.browser.guide.pager.widget;

/**
 * Told when a guide page's button is tapped.
 */
public interface ButtonClickListener {
    void onClick(PressButton button);
}
