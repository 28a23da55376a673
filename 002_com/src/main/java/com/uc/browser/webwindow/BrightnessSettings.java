/*
 * Reads and writes brightness settings through SettingModel; the stored data holds an auto flag
 * and a level for each theme type.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.brightness.BrightnessData;
import com.uc.browser.brightness.BrightnessStore;
import com.uc.framework.resources.ResourceManager;

final class BrightnessSettings implements BrightnessStore {
    BrightnessSettings(ShellWindowHolder shellwindowholder1) {
        shellWindowHolder = shellwindowholder1;
    }

    public final void save(BrightnessData brightnessdata) {
        // Starts from the stored data and copies in only the current theme's two values. With
        // theme type 1 active, for example, slot 1 is overwritten and every other theme's slots
        // keep their saved values.
        BrightnessData brightnessdata1 = SettingModel.getBrightnessData();
        int i = ResourceManager.getInstance().getTheme().getThemeType();
        brightnessdata1.setAutoFlag(i, brightnessdata.getAutoFlag(i));
        brightnessdata1.setBrightness(i, brightnessdata.getBrightness(i));
        SettingModel.setBrightnessData(brightnessdata1);
    }

    public final BrightnessData load() {
        return SettingModel.getBrightnessData();
    }

    final ShellWindowHolder shellWindowHolder;
}
