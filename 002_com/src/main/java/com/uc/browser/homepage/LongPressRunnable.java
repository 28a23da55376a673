/*
 * Runnable posted by SearchWidget's long-press timer. When a listener is set, it clears the
 * pressed highlight and then reports the long press.
 */
package com.uc.browser.homepage;

final class LongPressRunnable implements Runnable {
    final SearchWidget widget;


    LongPressRunnable(SearchWidget widget) {
        this.widget = widget;
    }


    @Override
    public final void run() {
        if (widget.listener != null) {
            widget.setPressedArea(0);
            widget.listener.onLongPress();
        }
    }
}
