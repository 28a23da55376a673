/*
 * Opens the owning controller's more menu through VideoControllerView.showMoreMenu on each tap,
 * and reports no action to the event listener.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final VideoControllerView owner;

    RetryClickListener(VideoControllerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The more button opens the more menu.
        VideoControllerView.showMoreMenu(owner);
    }
}
