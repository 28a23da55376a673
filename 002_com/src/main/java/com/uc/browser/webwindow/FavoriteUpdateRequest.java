package com.uc.browser.webwindow;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Posted after the page's bottom margin changed: the page's view is laid out again at its new
 * size, width by height.
 */
final class FavoriteUpdateRequest implements Handler.Callback {
    final WebWindow window;
    final int width;
    final int height;

    FavoriteUpdateRequest(WebWindow window, int width, int height) {
        this.window = window;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean handleMessage(Message message) {
        View view = window.webController == null ? null : window.webController.getWebView();
        if (view != null) {
            view.requestLayout();
        }
        return true;
    }
}
