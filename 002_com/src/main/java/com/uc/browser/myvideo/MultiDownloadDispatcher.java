/*
 * Opens the multi-download window for message 1690, whose payload is an Object array holding a
 * video id and a name. A positive id reuses or creates one MultiDownloadWindow, gives it the id
 * and title, and pushes it. Exiting drops the window, so the next message makes a new one.
 */
package com.uc.browser.myvideo;

import android.os.Message;

import com.uc.framework.AbstractWindow;

/**
 * 下载中心消息转发器.
 */
public final class MultiDownloadDispatcher extends AbstractWindow {
    MultiDownloadWindow multiDownloadWindow = null;

    @Override
    public final void handleMessage(Message msg) {
        if (1690 == msg.what && msg.obj != null) {
            try {
                Object[] objs = (Object[]) msg.obj;
                String name = null;//视频名字
                int id = 0;// 视频ID
                // A payload with fewer than two entries keeps id 0 and is skipped; wrong types
                // throw and are swallowed by the catch.
                if (objs.length >= 2) {
                    id = (Integer) objs[0];
                    name = (String) objs[1];
                }
                if (id > 0) {
                    if (multiDownloadWindow == null) {
                        multiDownloadWindow = new MultiDownloadWindow(mContext, this);
                    }
                    multiDownloadWindow.videoId = id;

                    multiDownloadWindow.setTitle(name);
                    mWindowMgr.pushWindow(multiDownloadWindow, true);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onWindowExitEvent(boolean b) {
        super.onWindowExitEvent(b);
        multiDownloadWindow = null;
    }
}
