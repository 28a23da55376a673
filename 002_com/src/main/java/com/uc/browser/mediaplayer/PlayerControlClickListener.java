/*
 * Sends a CONTROL_CLICK action to the controller's event listener on each tap; that listener must
 * be set before any tap.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class PlayerControlClickListener implements View.OnClickListener {
    final VideoControllerView owner;

    PlayerControlClickListener(VideoControllerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.eventListener.onAction(ControlAction.CONTROL_CLICK, null);
    }
}
