package com.uc.widget.titlebar;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The address bar as the window drives it. */
public interface AddressBarInterface {
    /** Shows and hides the title bar; one for every bar, as only the front window's bar runs it. */
    TitleBarAnimator animator = new TitleBarAnimator();

    void setText(String text, boolean isUrl);

    void setSecurityIcon(Drawable icon);

    Rect getSecurityIconRect();

    void refreshTheme();

    /** Empties what was typed. */
    void resetInput();

    void clearInput();

    /** Starts typing in the given mode (0 an address, 2 a search); a click on the bar does the same. */
    void startInput(int mode, boolean animated);

    void expand();

    Rect getContentBounds();

    void switchMode(int mode, boolean animated);
}
