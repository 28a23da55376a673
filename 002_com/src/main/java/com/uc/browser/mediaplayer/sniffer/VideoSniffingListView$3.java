/*
 * Container for the mock preview. It mirrors every touch it receives to the play button before
 * dispatching normally, so touching anywhere on the preview drives the button's pressed look.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

class VideoSniffingListView$3 extends RelativeLayout {

    final VideoSniffingListView owner;

    VideoSniffingListView$3(VideoSniffingListView videoSniffingListView, Context context) {
        super(context);
        owner = videoSniffingListView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        owner.getPlayButtonView().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

}
