/*
 * Posted by FamousSiteView after each layout; it requests a new layout when the grid's mode has
 * changed since the last stored value.
 */
package com.uc.browser.homepage;

final class RelayoutTask implements Runnable {
    final FamousSiteView owner;

    RelayoutTask(FamousSiteView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.getLayoutValue() != this.owner.getLayout().updateMode()) {
            this.owner.requestLayout();
        }
    }
}
