/*
 * Applies server-sent push parameters, then registers the app for push messages. A push_switch_key
 * of "0" unregisters the app if it is registered and stops there. Otherwise the traffic limit is
 * updated and the heartbeat is checked. Only while the used bytes stay under the limit are the
 * notify cap updated and registration tried with the app key, secret and brand id.
 * PushTagUpdateTask reads the same SettingFlags key that this task clears.
 */
package com.uc.framework;

import android.text.TextUtils;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.push.PushBusinessData;
import com.MelvaLor.push.PushTrafficManager;
import com.uc.browser.UcParamManager;
import com.ucweb.message.UcwebRegister;

final class PushConfigTask implements Runnable {
    final UcwebPushManager pushManager;

    PushConfigTask(UcwebPushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public final void run() {
        // The string "0" is the only value that disables push. A missing or any other value falls
        // through to configuration and registration.
        if ("0".equals(UcParamManager.getParamString("push_switch_key"))) {
            if (UcwebRegister.isRegistered(this.pushManager.context)) {
                UcwebRegister.unregister(this.pushManager.context);
                return;
            }
            return;
        }
        PushTrafficManager heartbeatManager = PushTrafficManager.getInstance();
        String flowLimit = UcParamManager.getParamString("push_flow_limit");
        try {
            // Integer.parseInt throws on null or non-numeric text, which the catch absorbs, so the
            // current limit stays as it is.
            int newFlowLimit = Integer.parseInt(flowLimit);
            // Negative values are ignored, and an equal value skips the save. For example, "512"
            // with limitKb 256 stores 512 and schedules a save, while "-1" changes nothing.
            if (newFlowLimit >= 0 && newFlowLimit != heartbeatManager.limitKb) {
                heartbeatManager.limitKb = newFlowLimit;
                heartbeatManager.scheduleSave();
            }
        } catch (Exception e) {
            new StringBuilder("\u89e3\u6790\u6d41\u91cf\u9650\u5236\u6709\u95ee\u9898 ").append(e.toString());
        }
        // The singleton is fetched again, so this is the same instance updated above, with the new
        // limit already in place.
        heartbeatManager = PushTrafficManager.getInstance();
        heartbeatManager.checkHeartbeat();
        // When the bytes used already exceed the limit, the task ends here: the notify cap is not
        // updated and no registration is attempted.
        if (!heartbeatManager.exceedsLimit(heartbeatManager.bytesUsed)) {
            PushTrafficManager trafficManager = PushTrafficManager.getInstance();
            String fatigueValue = UcParamManager.getParamString("push_fatigue_limit");
            try {
                int fatigueIntValue = Integer.parseInt(fatigueValue);
                // Unlike the flow limit, any parsed integer is accepted here, including negatives.
                // A parse failure leaves maxNotify unchanged.
                if (fatigueIntValue != trafficManager.maxNotify) {
                    trafficManager.maxNotify = fatigueIntValue;
                    trafficManager.scheduleSave();
                }
            } catch (Exception e2) {
            }
            this.pushManager.context.getPackageName();
            String appkey = PushBusinessData.getAppKey();
            String appsecret = PushBusinessData.getSecret();
            String bid = PushBusinessData.getBrandId();
            new StringBuilder("appkey ").append(appkey).append(" appsecret ").append(appsecret);
            // Registration needs both the key and the secret to be non-empty. The brand id may be
            // empty.
            if (!TextUtils.isEmpty(appkey) && !TextUtils.isEmpty(appsecret)) {
                if (!UcwebRegister.isRegistered(this.pushManager.context)) {
                    // Clearing this flag when the app is not yet registered makes
                    // PushTagUpdateTask call bindUser again, since it binds only while this same
                    // flag is false.
                    SettingFlags.setFlag("fccbd7e9f979aaee181abe64a78727ce", false);
                }
                // register is called even when the app is already registered, so every run that
                // reaches here registers again.
                UcwebRegister.register(this.pushManager.context, appkey, appsecret, bid);
            }
        }
    }
}
