/*
 * Forwards a rail label tap to DramaListPanel.onRailItemClick, which reads the page from the
 * label's tag.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class RailClickListener implements View.OnClickListener {
    final DramaListPanel panel;

    RailClickListener(DramaListPanel dramaListPanel) {
        this.panel = dramaListPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.onRailItemClick(view);
    }
}
