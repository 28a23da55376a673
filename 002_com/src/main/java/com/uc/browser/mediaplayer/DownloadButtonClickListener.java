/*
 * Forwards a download button tap on the owning AcTwoButtonView to its listener as a DOWNLOAD
 * action, and does nothing while no listener is set.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class DownloadButtonClickListener implements View.OnClickListener {
    final AcTwoButtonView owner;

    DownloadButtonClickListener(AcTwoButtonView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
	    if (null != owner.listener) {
	        owner.listener.onAction(ControlAction.DOWNLOAD, null);
        }
    }
}
