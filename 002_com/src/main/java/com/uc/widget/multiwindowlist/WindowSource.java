package com.uc.widget.multiwindowlist;

/** The open windows as the window list shows them, in order. */
public interface WindowSource {
    int getWindowCount();

    int getWindowId(int index);

    String getWindowTitle(int index);

    String getWindowUrl(int index);
}
