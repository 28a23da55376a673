package com.uc.customview.refresh;

/**
 * The pull-to-refresh state of a list: pulling shows its menu; a pull past the threshold starts a
 * refresh, told to the listener; finishRefresh ends it and puts the menu away.
 */
public class PullRefresher {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_REFRESHING = 2;

    public int state;
    public PullRefreshListener listener;
    public com.uc.customview.widget.RefreshMenu menu;

    public void onPull(float offset, float threshold) {
        if (state == STATE_REFRESHING) {
            return;
        }
        state = STATE_PULLING;
        if (menu != null) {
            menu.onPull(offset);
        }
    }

    /** The finger left: past the threshold a refresh starts. */
    public void onRelease(float offset, float threshold) {
        if (state == STATE_PULLING && offset >= threshold) {
            state = STATE_REFRESHING;
            if (menu != null) {
                menu.startLoading();
            }
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (state == STATE_PULLING) {
            state = STATE_IDLE;
        }
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public void finishRefresh() {
        state = STATE_IDLE;
        if (menu != null) {
            menu.stopLoading();
        }
    }
}
