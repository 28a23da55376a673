/*
 * Settings handler for three reading options kept in SettingModel: touch scroll, read mode and
 * volume key scroll. save records a stat for each option switched on, writes all three, and
 * reapplies settings to the active window. load reads them back, refresh only reapplies them, and
 * onExit may send a message.
 */
package com.uc.browser.webwindow;

import com.uc.framework.MessageDispatcher;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.settings.ReadModeOptions;

final class ReadModeSettings implements com.uc.browser.settings.ReadModeHandler {
    ReadModeSettings(ShellWindowHolder shellwindowholder1) {
        shellWindowHolder = shellwindowholder1;
    }

    public final void save(ReadModeOptions options) {
        // These checks must come before the writes below, since they compare the new value with
        // the stored one. For example, touchScroll true over a stored false logs "bl_90", while
        // true over true, or any change to false, logs nothing.
        if (options.touchScroll && !SettingModel.getBooleanValueByKey("TouchScrollMode")) {
            StatsModel.addCustomStats("bl_90");
        }
        if (options.readMode && !SettingModel.getBooleanValueByKey("IsReadMode")) {
            StatsModel.addCustomStats("bl_89");
        }
        if (options.volumeKeyScroll && !SettingModel.getBooleanValueByKey("VolumeKeyScrollMode")) {
            StatsModel.addCustomStats("bl_91");
        }
        // Values are stored as "1" or "0", the form load reads back through getBooleanValueByKey.
        SettingModel.setValueByKey("TouchScrollMode", ((options.touchScroll) ? "1" : "0"));
        SettingModel.setValueByKey("IsReadMode", ((options.readMode ? "1" : "0")));
        SettingModel.setValueByKey("VolumeKeyScrollMode", options.volumeKeyScroll ? "1" : "0");
        WebWindow webwindowstate = WebWindowController2.getActiveWindow();
        // With no active window nothing is reapplied; the values are only stored.
        if (webwindowstate != null) {
            webwindowstate.applySettings();
        }
    }

    public final ReadModeOptions load() {
        ReadModeOptions options = new ReadModeOptions();
        options.touchScroll = SettingModel.getBooleanValueByKey("TouchScrollMode");
        options.readMode = SettingModel.getBooleanValueByKey("IsReadMode");
        options.volumeKeyScroll = SettingModel.getBooleanValueByKey("VolumeKeyScrollMode");
        return options;
    }

    public final void refresh() {
        WebWindow webwindowstate = WebWindowController2.getActiveWindow();
        if (webwindowstate != null) {
            webwindowstate.applySettings();
        }
    }

    public final void onExit(boolean flag) {
        // Only a true flag sends message 1090.
        if (flag) {
            WebWindowController2 webwindowcontroller = shellWindowHolder.windowController;
            MessageDispatcher.sendMessage(1090);
        }
    }

    final ShellWindowHolder shellWindowHolder;
}
