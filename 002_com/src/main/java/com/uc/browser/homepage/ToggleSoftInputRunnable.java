/*
 * Toggles the soft keyboard through InputMethodManager when run, so the toggle can be scheduled as
 * a Runnable.
 */
package com.uc.browser.homepage;

import android.view.inputmethod.InputMethodManager;

final class ToggleSoftInputRunnable implements Runnable {
    final HomePageLayout homepage;

    ToggleSoftInputRunnable(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        InputMethodManager.peekInstance().toggleSoftInput(0, 2);
    }
}
