package com.uc.widget.titlebar;

/** Told by a title bar component that its animation reached its end. */
public interface Callback {
    default void onComponentFinished(TitleBarComponent component) {
    }
}
