/*
 * On a tap this only closes the controller's more menu; it reports no action to any listener.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final VideoControllerView owner;

    PlayClickListener(VideoControllerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dismissMoreMenu();
    }
}
