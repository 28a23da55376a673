package com.uc.business.listener;

import com.uc.config.NoticeListener;
import com.uc.widget.toast.ToastManager;

/**
 * The listeners that the us data code tells its events to.
 */
public final class UsBusinessListeners {

    private UsBusinessListeners() {
    }

    /** A notice listener that shows the notice's message to the user. */
    public static NoticeListener create() {
        return new NoticeListener() {
            @Override
            public void onNotice(String id, String message, String url) {
                if (message != null && message.length() > 0) {
                    ToastManager.getInstance().show((byte) 0, message, 0);
                }
            }
        };
    }
}
