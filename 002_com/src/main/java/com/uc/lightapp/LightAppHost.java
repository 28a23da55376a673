package com.uc.lightapp;

/**
 * What the light app window asks of the app around it: navigation and load events, leaving,
 * sharing, opening in the browser, searching, and the window's orientation and fullscreen.
 */
public interface LightAppHost {
    void onFirstDraw();

    default void onGoBack() {
    }

    default void onGoForward() {
    }

    default void onPageStarted() {
    }

    default void onUrlChanged(String url) {
    }

    void exit();

    void finish();

    void reportWbapp4();

    void reportWbapp5();

    void pauseStepTimer();

    void recordLoadTime();

    void openInBrowser(String url);

    void sendUrl(String url);

    void copyUrl(String url);

    void shareTo(int shareId);

    void onShareSelected(int shareId);

    void search(String query);

    void setOrientation(int orientation);

    void setPortrait();

    void restoreOrientation();

    void enterFullscreen();

    void exitFullscreen();
}
