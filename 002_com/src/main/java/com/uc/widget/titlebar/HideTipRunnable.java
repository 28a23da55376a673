/*
 * Clears the owner address bar's security icon when run; setSafeState posts it with a 200 ms delay
 * and cancels it on each later call.
 */
package com.uc.widget.titlebar;

import android.graphics.drawable.Drawable;

final class HideTipRunnable implements Runnable {
    final AddressBarLayout owner;

    HideTipRunnable(AddressBarLayout addressBarLayout) {
        this.owner = addressBarLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.addressBar.setSecurityIcon((Drawable) null);
    }
}
