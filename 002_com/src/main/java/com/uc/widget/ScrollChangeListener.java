package com.uc.widget;

/** Told when a HorizontalScrollViewEx scrolls: its new horizontal offset. */
public interface ScrollChangeListener {
    default void onScrolled(int scrollX) {
    }

    default void onScrollChanged(int scrollX, int oldScrollX) {
    }
}
