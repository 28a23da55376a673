package com.uc.browser.webwindow;

/** A view that plays a page's video and takes the video actions sent to the current view. */
interface VideoHostView {
    void onVideoAction(int action, int arg);
}
