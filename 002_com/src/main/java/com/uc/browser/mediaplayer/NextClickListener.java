/*
 * Closes the controller's more menu on each tap, then sends a NEXT action to its event listener
 * when one is set; the menu closes even without a listener.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    final VideoControllerView owner;

    NextClickListener(VideoControllerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismissMoreMenu();
        VideoControllerView owner = this.owner;
        if (null != owner.eventListener) {
            owner.eventListener.onAction(ControlAction.NEXT, null);
        }
    }
}
