package com.uc.customview.widget;

import android.content.Context;

import com.uc.customview.list.ListModeView;

/**
 * The menu a list shows while pulled down for a refresh: how far it is pulled, whether it is
 * loading, and the date of the last refresh.
 */
public class RefreshMenu extends ListModeView {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_LOADING = 2;
    protected final Context context;

    public RefreshMenu() {
        this(null);
    }

    public RefreshMenu(Context context) {
        this.context = context;
    }

    public void onPull(float offset) {
        state = STATE_PULLING;
        callInvalidate();
    }

    public void startLoading() {
        state = STATE_LOADING;
        callInvalidate();
    }

    public void stopLoading() {
        state = STATE_IDLE;
        callInvalidate();
    }

    public void setDate(String date) {
    }
}
