/*
 * Runnable that moves the given list to a fixed position. It takes focus even in touch mode,
 * selects the position, then requests focus again.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.widget.ListView;

class VideoSniffingListView$8 implements Runnable {

    final int position;
    final ListView listView;
    final VideoSniffingListView owner;

    VideoSniffingListView$8(VideoSniffingListView videoSniffingListView, ListView listView, int position) {
        owner = videoSniffingListView;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        listView.requestFocusFromTouch();
        listView.setSelection(this.position);
        listView.requestFocus();
    }

}
