package com.uc.browser.myvideo;

import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseWindow;

/**
 * The handler of a BaseView window: it makes the view (createView), fills it each time it shows
 * (onShow, refreshList), and hears when it comes (onAttach) and goes (onDetach).
 */
public abstract class BaseViewHandler extends AbstractWindow {

    protected BaseView mContentView;
    private boolean attached;

    protected abstract BaseView createView();

    /** Reads the rows again; the subclass fills the view. */
    protected void refreshList() {
    }

    protected void onShow() {
    }

    protected void onAttach() {
    }

    protected void onDetach() {
    }

    @Override
    public void onWindowStateChange(byte state) {
        if (state == BaseWindow.STATE_SHOWN || state == BaseWindow.STATE_SHOWN_AT_ONCE) {
            if (!attached) {
                attached = true;
                createView();
                onAttach();
            }
            onShow();
        } else if (state == BaseWindow.STATE_REMOVED && attached) {
            attached = false;
            onDetach();
            mContentView = null;
        }
        super.onWindowStateChange(state);
    }
}
