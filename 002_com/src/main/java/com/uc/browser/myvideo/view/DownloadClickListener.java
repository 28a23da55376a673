/*
 * Forwards clicks on a download row's action button to that row's ItemActionListener with its
 * itemId, doing nothing when no listener is set.
 */
package com.uc.browser.myvideo.view;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    final VideoDownloadItemView owner;

    DownloadClickListener(VideoDownloadItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.listener != null) {
            this.owner.listener.onItemAction(this.owner.itemId);
        }
    }
}
