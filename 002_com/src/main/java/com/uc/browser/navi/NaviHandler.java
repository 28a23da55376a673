package com.uc.browser.navi;

import android.os.Message;

import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;

/**
 * The preset navigation list. Message 1214 (synchronous) answers the navigation panel, built on
 * first use; 1215 releases it. Choosing an entry opens its page (message 1141).
 */
public final class NaviHandler extends BaseHandler implements NaviListener {
    static final int MSG_GET_PANEL = 1214;
    static final int MSG_RELEASE_PANEL = 1215;
    static final int MSG_LOAD_URL = 1141;

    NaviPanel panel;


    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == MSG_GET_PANEL) {
            if (panel == null) {
                panel = new NaviPanel(mContext, this);
            }
            return panel;
        }
        if (msg.what == MSG_RELEASE_PANEL) {
            panel = null;
        }
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
        handleMessageSync(msg);
    }

    @Override
    public void onItemSelected(String url, String title) {
        if (url == null || url.length() == 0) {
            return;
        }
        LoadRequest request = new LoadRequest();
        request.url = url;
        request.title = title;
        Message message = Message.obtain();
        message.what = MSG_LOAD_URL;
        message.obj = request;
        mDispatcher.sendMessageSync(message);
    }
}
