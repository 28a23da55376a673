/*
 * Turns notifications into dispatcher messages and setting updates. Events with whichEvent 11
 * reach onNotify with a Vector payload, and the what code chooses the branch: storing verify-user
 * or key data, posting a numbered message on mDispatcher, or asking UsDataManager for a server
 * check or update. NotificationCenter messages reach notify. The constructor subscribes only to
 * NOTIFY_TYPE_34, whose string payload decides whether a tip is requested before the parameter
 * update is announced. UserInvalidDialogListener and UserInvalidDialogCallback post back to the
 * same static dispatcher.
 */
package com.MelvaLor.service;

import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.webwindow.WebSettingAdapter;
import com.uc.config.UsDataManager;
import com.uc.framework.BaseHandler;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.text.StringUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogFactory;

import java.util.Vector;

public final class ServiceController extends BaseHandler implements Observer {

    /**
     * What codes for onNotify. US_INIT and US_FORCE_UPDATE also serve as type values in
     * updateUsCalledByNative.
     */
    private static final int ON_NOTIFY_TO_CONNECT_FOXYSERVER = 2;

    private static final int ON_NOTIFY_VERIFY_USER = 3;

    private static final int ON_NOTIFY_ADDON_SIGNATURE_CHANGE = 4;

    private static final int ON_NOTIFY_UPDATE_KEY_DATA = 5;

    private static final int ON_NOTIFY_HAS_GET_MX_KEY = 6;

    private static final int US_INIT = 0;

    private static final int US_FORCE_UPDATE = 1;
    
    private static final int ON_NOTIFY_SPECIAL_APP_DATA_CHANGE = 7;
    
    private static final int ON_NOTIFY_BACKGROUND_PROCESS_SWITCH = 8;

    private static final int ON_NOTIFY_UPDATE_US_CALLED_BY_NATIVE = 12;

    private static final int ON_NOTIFY_SNIFF_ACCESSIBLE_LIST_CHANGE = 10;

    private static final int ON_NOTIFY_WEBAPP_REC_SITES = 11;

    public ServiceController() {
        NotificationCenter.getInstance().addListener(this,
                NotificationCenter.NOTIFY_TYPE_34);
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        switch (msg.what) {
            case 1274:
                break;
        }
        return null;
    }

    @Override
    public final void onNotify(int whichEvent, int what, Object param) {
        if (whichEvent != 11) {
            return;
        }
        // The cast happens before the switch, so every what code expects param to be a Vector or
        // null.
        Vector vt = (Vector) param;
        switch (what) {
            case ON_NOTIFY_VERIFY_USER:
                handleVerifyUserResult(vt);
                break;
            case ON_NOTIFY_ADDON_SIGNATURE_CHANGE:
                NotificationCenter.getInstance().dispatch(NotificationCenter.createNotification(NotificationCenter.NOTIFY_ADDON_SIGNATURE_CHANGED));
                break;
            case ON_NOTIFY_UPDATE_KEY_DATA:
                WebSettingAdapter adapter = WebSettingAdapter.getInstance();
                // With fewer than three entries nothing is stored, and an empty version is stored
                // as -1.
                if (vt != null && vt.size() >= 3) {
                    String keyVersion = (String) vt.get(0);
                    adapter.setString("MxKeyVer", TextUtils.isEmpty(keyVersion) ? "-1" : keyVersion);
                    adapter.setString("MxKeyTest", (String) vt.get(1));
                    adapter.setString("MxKeyRand", (String) vt.get(2));
                }
                break;
            case ON_NOTIFY_HAS_GET_MX_KEY:
                // Messages 1464 and 1493 carry no data and are posted with no delay.
                mDispatcher.sendEmptyMessage(1464, 0L);
                break;
            case ON_NOTIFY_SPECIAL_APP_DATA_CHANGE:
                mDispatcher.sendEmptyMessage(1493, 0L);
                break;
            case ON_NOTIFY_SNIFF_ACCESSIBLE_LIST_CHANGE:
                break;
            case ON_NOTIFY_WEBAPP_REC_SITES:
                Message msg = Message.obtain();
                msg.what = 1681;
                // param is passed on unchanged as the message object.
                msg.obj = param;
                mDispatcher.sendMessage(msg, 0L);
                break;
            case US_INIT:
                break;
            case US_FORCE_UPDATE:
                // A forced update always requests the tip message 1330.
                handleUcParamUpdate(true);
                break;
            case ON_NOTIFY_BACKGROUND_PROCESS_SWITCH:
                // An empty Vector is dropped here, while notify passes on any non-null data.
                if (vt != null && !vt.isEmpty())
                    onBackgroundProcessDataNotify(vt);
                break;
            case ON_NOTIFY_UPDATE_US_CALLED_BY_NATIVE:
                updateUsCalledByNative(vt);
            default:
                break;
        }
    }

    @Override
    public final void notify(Message2 message) {
        if (message == null) {
            return;
        }
        if (message.id == NotificationCenter.NOTIFY_VERIFY_USER) {
            verifyUser();
        } else if (message.id == NotificationCenter.NOTIFY_BACKGROUND_PROCESS_DATA) {
            if (message.data != null) {
                onBackgroundProcessDataNotify((Vector) message.data);
            }
        } else if (NotificationCenter.NOTIFY_TYPE_34 == message.id) {
            // Missing data means no tip; a string that StringUtils.parseBoolean reads as true
            // requests one.
            handleUcParamUpdate(message.data == null ? false : StringUtils.parseBoolean((String) message.data));
        }
    }

    /**
     * 1330 is sent only when a tip is wanted, and always before 1331. NOTIFY_UC_PARAM_UPDATED follows both.
     */
    private void handleUcParamUpdate(boolean showTip) {
        if (showTip) {
            mDispatcher.sendEmptyMessage(1330, 0L);
        }
        mDispatcher.sendEmptyMessage(1331, 0L);
        NotificationCenter.getInstance().dispatch(NotificationCenter.createNotification(NotificationCenter.NOTIFY_UC_PARAM_UPDATED));
    }

    public final void handleVerifyUserResult(Vector vt) {
        // The first entry must be a numeric string. A non-number throws inside the try and nothing
        // is stored, and values other than 0, 1 or 2 are ignored.
        if (vt.size() == 0) {
            return;
        }
        try {
            switch (Integer.valueOf((String) vt.get(0))) {
                case 0:
                    SettingModel.setValueByKey("VerifyUser", "0");
                    break;
                case 1:
                    SettingModel.setValueByKey("VerifyUser", "1");
                    showUserInValidDialog();
                    // State 1 both shows the dialog and sends message 1249 with 10 * 1000 = 10,000
                    // as its last argument, whether or not the dialog is answered.
                    mDispatcher.sendMessage(1249, 0, 0,
                            (10 * 1000));
                    break;
                case 2:
                    SettingModel.setValueByKey("VerifyUser", "2");
                    break;
            }
        } catch (Exception e) {
        }
    }

    public final void verifyUser() {
    }

    private void showUserInValidDialog() {
        // Without a context no dialog appears, but the caller still sends message 1249.
        if (mContext != null) {
            final String title = ResourceManager.getInstance().getStrings().getString(1172);
            BaseAlertDialog dialog = DialogFactory.create(mContext, title);
            dialog.setButton(ResourceManager.getInstance().getStrings().getString(269));
            dialog.setClickInterceptor(new UserInvalidDialogListener(this));
            dialog.setEventListener(new UserInvalidDialogCallback(this));
            dialog.show();
        }
    }
    
    private void onBackgroundProcessDataNotify(Object msgData) {
        Message msg = Message.obtain();
        // Both onNotify and notify route background-process data into message 1494, with the data
        // as obj.
        msg.what = 1494;
        msg.obj = msgData;
        mDispatcher.sendMessage(msg, 0L);
    }

    private void updateUsCalledByNative(Vector vector) {
        if (vector == null || vector.isEmpty()) {
            return;
        }

        // A missing or non-numeric type becomes -1 and falls to default; 0 requests a server check
        // and 1 a server update.
        int type = StringUtils.parseInt((String) vector.get(0), -1);
        switch (type) {
            case US_INIT:
                UsDataManager.getInstance().requestServerCheck();
                break;
            case US_FORCE_UPDATE:
                UsDataManager.getInstance().requestServerUpdate();
                break;
            default:
                break;
        }
    }


}
