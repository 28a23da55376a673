package com.uc.lightapp.titlebar;

/**
 * Told when the loading bar starts or ends showing a load.
 */
public interface LoadingBarListener {
    void onLoadingChanged(boolean loading);
}
