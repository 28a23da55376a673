package com.uc.util.storage;

import com.MelvaLor.model.SettingModel;

/** Saves the settings when the activity pauses. */
public final class ConfigSaver {

    private ConfigSaver() {
    }

    public static void save() {
        SettingModel.saveSetting(false);
    }
}
