package com.uc.browser.myvideo;

import com.uc.browser.myvideo.view.VideoDownloadViewItemData;

/**
 * What a video list view asks of the window that owns it: a row was clicked, play every row, and
 * read the rows again.
 */
public interface MyVideoListener {
    void onItemClicked(VideoDownloadViewItemData item);

    void playAll();

    void onRefresh();
}
