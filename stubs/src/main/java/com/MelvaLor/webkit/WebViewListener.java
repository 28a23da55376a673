package com.MelvaLor.webkit;

import android.view.View;

/**
 * Stand-in for the native web engine's child view listener (the libWebCore_UC renderer is not
 * rebuilt here): a view placed over the page that is told when its web view or the activity is
 * paused, resumed or hidden.
 */
public interface WebViewListener {
    View getView();

    void onParentVisibilityChanged(boolean visible);

    void onActivityPause();

    void onActivityResume();
}
