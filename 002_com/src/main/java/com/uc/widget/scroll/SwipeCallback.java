package com.uc.widget.scroll;

import android.graphics.Bitmap;

/** What a swipe preview asks of the window it swipes: page images and the navigation itself. */
public interface SwipeCallback {
    boolean isSwiping();

    /** The image of the page now shown. */
    Bitmap getCurrentBuf();

    /** The image of the page back in history, or null while it is still being drawn. */
    Bitmap getLeftBuf();

    /** The image of the page forward in history, or null while it is still being drawn. */
    Bitmap getRightBuf();

    boolean canScrollLeft();

    boolean canScrollRight();

    void onNavigateStart();

    /** 1 back, 2 forward, 3 the swipe went back to the current page. */
    void onNavigate(int direction);

    void onNavigateEnd();

    void onHostPause();

    void setPageLoading(boolean loading);

    void releaseView();
}
