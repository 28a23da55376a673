package com.uc.browser.upgrade;

/** A menu the upgrade prompts may have open; closing the prompts dismisses it. */
interface MenuView {
    void dismiss();
}
