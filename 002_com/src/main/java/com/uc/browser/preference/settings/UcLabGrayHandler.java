package com.uc.browser.preference.settings;

import android.os.Message;
import android.view.View;

import com.uc.browser.ac.settings.DefaultBrowserSettingView;
import com.uc.framework.BaseHandler;
import com.uc.framework.DefaultWindow;

/**
 * Controller 24 of the component factory; the router hands it message ids 1323, 1324 and 1325 in
 * international builds. There the default browser manager sends 1324 in place of its set-default
 * dialog: this opens the settings page that asks for it; 1325, the end of that step, closes it.
 * 1323 (its clear-default step) has no page in this source, so it is taken and answers none.
 */
public final class UcLabGrayHandler extends BaseHandler {
    private DefaultWindow settingWindow;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1324 && mWindowMgr.getCurrentWindow() != settingWindow) {
            final DefaultBrowserSettingView view = new DefaultBrowserSettingView(mContext);
            settingWindow = new DefaultWindow(mContext, this) {
                {
                    setWindowTitle(view.getTitle());
                }

                @Override
                protected View createContentView() {
                    return view;
                }
            };
            mWindowMgr.pushWindow(settingWindow, true);
        } else if (msg.what == 1325 && settingWindow != null) {
            mWindowMgr.removeWindow(settingWindow);
            settingWindow = null;
        }
    }
}
