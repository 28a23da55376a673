/*
 * Singleton bridge between the account screens and account model 38 of ModelAgent. Static methods
 * send login, logout, login-URL and refresh commands to that model, read account URLs from
 * UcParamManager, or ask AccountHelper for the status and the last login. onNotify turns the
 * model's callback data into numbered events for the registered ResultListeners and sets or clears
 * the AccountTicket setting on login and logout results.
 */
package com.uc.browser.account;

import android.util.SparseArray;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentListener;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.ThirdpartPlatformData;
import com.uc.browser.UcParamManager;

import java.util.List;

public final class UCAccountManager implements ModelAgentListener {
    private static UCAccountManager instance = null;
    /**
     * One listener per type; registering again with the same type replaces the earlier listener.
     */
    private SparseArray callbacks = null;

    private UCAccountManager() {
        this.callbacks = new SparseArray();
    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static UCAccountManager getInstance() {
        if (instance == null) {
            instance = new UCAccountManager();
        }
        return instance;
    }

    public final void registerCallback(int type, ResultListener callback) {
        if (this.callbacks != null && callback != null) {
            this.callbacks.put(type, callback);
        }
    }

    public static void handleLoginUrl(String url) {
        if (url != null && url.indexOf("UCCloud://ext:cs:userlogin:") >= 0) {
            Object[] data = new Object[]{url.substring("UCCloud://ext:cs:userlogin:".length() + url.indexOf("UCCloud://ext:cs:userlogin:"))};
            ModelAgent.getInstance().executeCommand(38, 3, data);
        }
    }

    /**
     * Listeners are called in ascending type order, each with the same event and parameters.
     */
    private void notifyCallbacks(int event, int param1, int param2) {
        int count = this.callbacks.size();
        for (int i = 0; i < count; i++) {
            ResultListener callback = (ResultListener) this.callbacks.valueAt(i);
            callback.onEvent(event, param1, param2);
        }
    }

    /**
     * The two flags travel as the strings "true" or "false", after the username and password.
     */
    public static void login(String username, String password, boolean remember, boolean autoLogin) {
        Object[] data = new Object[]{username, password, String.valueOf(remember), String.valueOf(autoLogin)};
        ModelAgent.getInstance().executeCommand(38, 1, data);
    }

    public static void logout() {
        ModelAgent.getInstance().executeCommand(38, 2, new Object[0]);
    }

    public static int getLoginStatus() {
        return AccountHelper.getAccountStatus();
    }

    public static String getRegisterUrl() {
        return UcParamManager.getParamString("op_reg_server_url");
    }

    public static String getForgetPasswordUrl() {
        return UcParamManager.getParamString("op_forget_psw_url");
    }

    public static List getThirdPartyPlatforms() {
        Object[] data = new Object[]{"1"};
        // Synchronous query; a null result gives null rather than an empty list.
        ThirdpartPlatformData result = (ThirdpartPlatformData) ModelAgent.getInstance().getDataSyn(38, data);
        return result != null ? result.getThirdpartPlatformList() : null;
    }

    public static UserPlatformInfo getUserInfo() {
        return AccountHelper.getLastLoginInfo();
    }

    public static String getAccountUrl() {
        return UcParamManager.getParamString("op_user_acnt_url");
    }

    public static void refreshAccount() {
        ModelAgent.getInstance().executeCommand(38, 4, null);
    }

    /**
     * Only notifications from model 38 that carry data are handled, and that data must be callback
     * data. Code 20000 is the success case in every branch.
     */
    @Override
    public final void onNotify(int modelId, int msgId, Object data) {
        if (modelId == 38 && data != null) {
            UCAccountManager$AccountModelCallBackData callbackData = (UCAccountManager$AccountModelCallBackData) data;
            switch (msgId) {
                case 0:
                    if (20000 == callbackData.code) {
                        // Listeners are told before the ticket is saved, so a listener reading
                        // AccountTicket during the callback still sees the old value.
                        notifyCallbacks(101, callbackData.type, -1);
                        UserPlatformInfo userInfo = AccountHelper.getLastLoginInfo();
                        if (userInfo != null) {
                            SettingModel.setU3ValueByKey("AccountTicket", userInfo.getTicket());
                            return;
                        }
                        return;
                    }
                    // A failure with type 2 also clears the stored ticket before listeners hear of
                    // it.
                    if (2 == callbackData.type) {
                        SettingModel.setU3ValueByKey("AccountTicket", "");
                    }
                    notifyCallbacks(102, callbackData.type, callbackData.code);
                    return;
                    
                case 1:
                    if (20000 == callbackData.code) {
                        notifyCallbacks(103, callbackData.type, -1);
                        SettingModel.setU3ValueByKey("AccountTicket", "");
                        return;
                    }
                    notifyCallbacks(104, callbackData.type, callbackData.code);
                    return;
                    
                case 2:
                    if (20000 == callbackData.code) {
                        // Here the first parameter is the code, always 20000, not the type; a
                        // failure sends no event.
                        notifyCallbacks(105, callbackData.code, -1);
                        UserPlatformInfo userInfo = AccountHelper.getLastLoginInfo();
                        if (userInfo != null) {
                            SettingModel.setU3ValueByKey("AccountTicket", userInfo.getTicket());
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
