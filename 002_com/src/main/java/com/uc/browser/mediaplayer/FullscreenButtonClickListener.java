/*
 * Forwards a fullscreen button tap on the owning AcTwoButtonView to its listener as a FULLSCREEN
 * action, and does nothing while no listener is set.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class FullscreenButtonClickListener implements View.OnClickListener {
    final AcTwoButtonView owner;

    FullscreenButtonClickListener(AcTwoButtonView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
	    if (null != owner.listener) {
            owner.listener.onAction(ControlAction.FULLSCREEN, null);
        }
    }
}
