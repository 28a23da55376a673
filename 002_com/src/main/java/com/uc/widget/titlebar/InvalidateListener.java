package com.uc.widget.titlebar;

/** Told that a drawn part of the title bar changed and its view must redraw. */
public interface InvalidateListener {
    void onInvalidate();
}
