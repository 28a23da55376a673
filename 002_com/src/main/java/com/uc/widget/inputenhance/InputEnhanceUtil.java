package com.uc.widget.inputenhance;

import com.MelvaLor.model.SettingKeysDef;
import com.MelvaLor.model.SettingModel;

/** Whether the input helper bar is turned on in the settings. */
public final class InputEnhanceUtil {
    private InputEnhanceUtil() {
    }

    public static boolean isEnabled() {
        return SettingModel.getBooleanValueByKey(SettingKeysDef.ENABLE_INPUT_ENHANCE, false);
    }
}
