package com.uc.widget.inputenhance;

import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.model.SettingKeysDef;
import com.MelvaLor.model.SettingModel;
import com.uc.AppFlags;

/** Whether the input helper bar is turned on in the settings. */
public final class InputEnhanceUtil {
    private InputEnhanceUtil() {
    }

    /**
     * The start asks before its model step (InitShellModelState): the native models are started
     * first, so the setting reads as stored, or as the defaults give it on a first run.
     */
    public static boolean isEnabled() {
        if (!SettingModel.activated()) {
            JNIProxy.getInstance().startInit(AppFlags.startupConfig);
        }
        return SettingModel.getBooleanValueByKey(SettingKeysDef.ENABLE_INPUT_ENHANCE, false);
    }
}
