/*
 * Refreshes the device's push tags and binds the user to push once registration exists. It does
 * nothing unless the app is registered and AppFlags.pushEnabled is set. The user is bound with the
 * UBIDn value only while the flag that PushConfigTask clears is false. The tag string is rebuilt
 * from settings, the device model and the network type, and is sent only when it differs from the
 * cached copy.
 */
package com.uc.framework;

import android.os.Build;
import android.text.TextUtils;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.AppFlags;
import com.ucweb.message.UcwebRegister;

import java.util.HashSet;

final class PushTagUpdateTask implements Runnable {
    final UcwebPushManager pushManager;

    PushTagUpdateTask(UcwebPushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public final void run() {
        // Both conditions are required; an unregistered app or disabled push skips binding and tag
        // updates entirely.
        if (UcwebRegister.isRegistered(this.pushManager.context) && AppFlags.pushEnabled) {
            if (!SettingFlags.getFlag("fccbd7e9f979aaee181abe64a78727ce")) {
                String ubid = SettingModel.getValueByKey("UBIDn");
                // An empty or missing user id skips binding, but the tag update below still runs.
                if (!TextUtils.isEmpty(ubid)) {
                    UcwebRegister.bindUser(this.pushManager.context, ubid, this.pushManager);
                }
            }
            UcwebPushManager.isTrialEnabled();
            // Holds the last tag string sent, used below to avoid sending the same tags again.
            String stringValue = SettingFlags.getStringValue("95d07477c93fac9689f5b1ee34f62014");
            String valueByKey = SettingModel.getValueByKey("UBICpParam");
            String brandTag = "bid:" + SettingModel.getValueByKey("UBISiBrandId") + ";";
            String profileTag = "pf:" + SettingModel.getValueByKey("UBISiProfileId") + ";";
            String platformTag = "fr:" + SettingModel.getValueByKey("UBISiPlatform") + ";";
            String modelTag = "mi:" + Build.MODEL + ";";
            String langTag = "la:" + SettingModel.getValueByKey("UBISiLang") + ";";
            String networkTag = "nt:" + this.pushManager.getNetworkType() + ";";
            String channelTag = "ch:" + SettingModel.getValueByKey("UBISiCh") + ";";
            // The order is ch, bid, pf, fr, mi, la, nt, and then the CpParam value is appended as
            // is. Its own ';'-separated pieces therefore become extra tags.
            String tagContent = channelTag + brandTag + profileTag + platformTag + modelTag + langTag + networkTag + valueByKey;
            // The tags are stored before sending, so an unchanged string on the next run sends
            // nothing.
            if (!tagContent.equals(stringValue)) {
                SettingFlags.setStringValue("95d07477c93fac9689f5b1ee34f62014", tagContent);
                // For example, "ch:c1;bid:b2;" becomes "ch=c1;bid=b2;" and then splits into
                // "ch=c1" and "bid=b2"; trailing empty pieces are dropped by split. Colons inside
                // values, such as a model name, also become '='.
                String[] split = tagContent.replace(":", "=").split(";");
                // The set removes duplicate tags, for example when CpParam repeats one already
                // built.
                HashSet<String> hashSet = new HashSet<>();
                for (String tag : split) {
                    hashSet.add(tag);
                }
                hashSet.toString();
                UcwebRegister.updateTag(this.pushManager.context, hashSet);
            }
        }
    }
}
