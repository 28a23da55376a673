package com.uc.business.config;

import com.uc.base.config.ParamManager;
import com.uc.config.ParamChangeListener;

/**
 * Takes the uc parameters that no component reacts to itself: their new values are kept in
 * ParamManager, where the code reads them when it needs them.
 */
public final class ParamDefaults implements ParamChangeListener {
    private static final ParamDefaults instance = new ParamDefaults();

    private ParamDefaults() {
    }

    public static ParamDefaults getDefault() {
        return instance;
    }

    @Override
    public boolean onUcParamChange(int paramId, String key, String value) {
        ParamManager.getInstance().setParam(key, value);
        return true;
    }
}
