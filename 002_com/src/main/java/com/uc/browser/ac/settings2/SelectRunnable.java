/*
 * Marks ComboMenu's current selectedView as selected again; ComboMenu posts it 100 ms after each
 * ACTION_UP.
 */
package com.uc.browser.ac.settings2;

final class SelectRunnable implements Runnable {
    final ComboMenu anchorMenu;

    SelectRunnable(ComboMenu comboMenu) {
        anchorMenu = comboMenu;
    }

    @Override
    public final void run() {
        if (anchorMenu.selectedView != null) {
            anchorMenu.selectedView.setSelected(true);
        }
    }
}
