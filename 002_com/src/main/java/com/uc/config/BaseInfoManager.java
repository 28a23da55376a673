package com.uc.config;

import com.uc.business.BusinessListener;
import com.uc.business.BusinessResult;
import com.uc.business.BusinessType;
import com.uc.proto.ShareCodec;

import java.util.HashMap;

/**
 * The client's base info (sn, dn, cp_param, switches...) that the us server assigns. It takes the
 * base values of every us response and is saved as the "base"/"baseinfo" payload.
 */
public final class BaseInfoManager implements BusinessListener, BaseDataListener {
    private static final BaseInfoManager instance = new BaseInfoManager();

    public HashMap baseInfo = new HashMap();

    private BaseInfoManager() {
    }

    public static BaseInfoManager getInstance() {
        return instance;
    }

    public final synchronized String getBaseInfo(String key) {
        Object value = this.baseInfo.get(key);
        return value == null ? null : value.toString();
    }

    public final synchronized void putBaseInfo(String key, String value) {
        if (key != null) {
            this.baseInfo.put(key, value);
        }
    }

    /** Saves the base info; false when it can't be written. */
    public final synchronized boolean saveBaseInfo() {
        return ShareCodec.savePayload(ShareCodec.toPayload(this.baseInfo), "base", "baseinfo");
    }

    @Override
    public final void onBaseDataChange(int type, HashMap data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        synchronized (this) {
            this.baseInfo.putAll(data);
        }
    }

    @Override
    public final void onBusinessResult(BusinessResult result) {
        if (result != null && result.type == BusinessType.TYPE_US && result.code == 0) {
            saveBaseInfo();
        }
    }
}
