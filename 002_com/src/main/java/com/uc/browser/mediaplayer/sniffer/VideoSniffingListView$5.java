/*
 * Play button that swaps its own background on touch: the pressed image on ACTION_DOWN and the
 * normal image on ACTION_UP. Other actions leave the background as it is, and every event still
 * goes through normal dispatch.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class VideoSniffingListView$5 extends View {

    final VideoSniffingListView owner;

    VideoSniffingListView$5(VideoSniffingListView videoSniffingListView, Context context) {
        super(context);
        owner = videoSniffingListView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(owner.getPlayButtonDrawable());
                break;
            case MotionEvent.ACTION_DOWN:
                // Loaded lazily and kept on the owner. applyTheme clears it, so the next press
                // reloads it from the current theme.
                if(null == owner.pressedPlayButtonDrawable){
                    owner.pressedPlayButtonDrawable = VideoSniffingListView.getResourceTheme().getDrawable("video_sniff_mock_video_play_button_on_press.png");
                }
                setBackgroundDrawable(owner.pressedPlayButtonDrawable);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

}
