/*
 * Click listener for the full-size mask laid over the collapse block. Like the block's own
 * listener, it asks the delegate to close the panel when a delegate exists.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.View;

class VideoSniffingListView$2 implements View.OnClickListener {

    final VideoSniffingListView owner;

    VideoSniffingListView$2(VideoSniffingListView videoSniffingListView) {
        owner = videoSniffingListView;
    }

    @Override
    public void onClick(View view) {
        if (owner.delegate != null)
            owner.delegate.onCloseButtonClick();
    }

}
