/*
 * Flips the owning thumbnail's selection when clicked, letting setSelectedState update icon and
 * state together.
 */
package com.uc.browser.ad;

import android.view.View;

final class ThumbnailClickListener implements View.OnClickListener {
    final ShareThumbnailView owner;

    ThumbnailClickListener(ShareThumbnailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.setSelectedState(!owner.selected);
    }
}
