package com.uc.widget.overlay;

import android.view.View;

/** A layer over a window's content that views can be put on, laid out again and taken off. */
public interface OverlayContainer {
    boolean addToOverlay(View view);

    boolean removeFromOverlay(View view);

    void updateOverlayLayout(View view);
}
