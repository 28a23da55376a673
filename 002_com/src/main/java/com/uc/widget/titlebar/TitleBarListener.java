package com.uc.widget.titlebar;

public interface TitleBarListener {
    /** The title bar asks for the window's page to be shown again. */
    void refreshWindow();
}
