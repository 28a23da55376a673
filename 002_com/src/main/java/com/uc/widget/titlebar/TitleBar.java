package com.uc.widget.titlebar;

import android.content.Context;
import android.view.View;

/**
 * The web window's title bar: the address bar with its load progress, and an overlay (such as a
 * tip) that a snapshot shows when both its view and its content are set.
 */
public class TitleBar extends AddressBarLayout {
    public View overlayView;
    public View overlayContent;

    public TitleBar(Context context) {
        super(context);
    }

    public void setProgressVisible(boolean visible) {
        setProgressVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setLoading(boolean loading) {
        setProgressLoading(loading);
    }
}
