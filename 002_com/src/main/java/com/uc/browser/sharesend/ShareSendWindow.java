package com.uc.browser.sharesend;

import android.os.Message;
import android.util.SparseArray;

import com.uc.browser.UcParamManager;
import com.uc.framework.AbstractWindow;

/**
 * Keeps the share platforms' logins. Message 1434 answers the platform config (with its token)
 * of platform arg1; 1438 logs platform arg1 out; 1444 opens the login page for the page URL in
 * obj. The login page and its redirect address come from the server parameters
 * "share_auth_url_N" and "share_redirect_uri_N" (N the platform id).
 */
public final class ShareSendWindow extends AbstractWindow implements ShareLoginCallback {
    static final int MSG_GET_TOKEN = 1434;
    static final int MSG_LOGOUT = 1438;
    static final int MSG_LOGIN = 1444;

    private final SparseArray configs = new SparseArray();
    ShareLoginView loginView;


    @Override
    public PlatformConfig getPageInfo(int platformId) {
        PlatformConfig config = (PlatformConfig) configs.get(platformId);
        if (config == null) {
            String redirect = UcParamManager.getParamString("share_redirect_uri_" + platformId);
            if (redirect.length() == 0) {
                return null;
            }
            config = new PlatformConfig(platformId, redirect);
            configs.put(platformId, config);
        }
        return config;
    }

    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == MSG_GET_TOKEN) {
            return getPageInfo(msg.arg1);
        }
        return super.handleMessageSync(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOGOUT) {
            PlatformConfig config = (PlatformConfig) configs.get(msg.arg1);
            if (config != null) {
                config.setAccessToken(null, 0);
            }
        } else if (msg.what == MSG_LOGIN) {
            showLogin(new AuthRequest(msg.arg1,
                    UcParamManager.getParamString("share_auth_url_" + msg.arg1), (String) msg.obj));
        }
    }

    final void showLogin(AuthRequest request) {
        if (loginView == null) {
            loginView = new ShareLoginView(mContext, this);
            loginView.listener = this;
            if (mWindowMgr != null) {
                mWindowMgr.pushWindow(loginView, true);
            }
        }
        if (request.authUrl == null || request.authUrl.length() == 0 || getPageInfo(request.platformId) == null) {
            loginView.showEmptyState();
            return;
        }
        loginView.loadLoginPage(request);
    }

    final void closeLogin() {
        if (loginView != null) {
            loginView = null;
            if (mWindowMgr != null) {
                mWindowMgr.popWindow(true);
            }
        }
    }

    @Override
    public void onUrlIntercepted(AuthRequest request, String url) {
        PlatformConfig config = getPageInfo(request.platformId);
        if (config != null) {
            config.readToken(url);
        }
        closeLogin();
    }

    @Override
    public void onAuthFailed(AuthRequest request) {
        closeLogin();
    }

    @Override
    public void onBackPressed(AuthRequest request) {
        closeLogin();
    }

    @Override
    public void onWindowExitEvent(boolean animated) {
        loginView = null;
        super.onWindowExitEvent(animated);
    }
}
