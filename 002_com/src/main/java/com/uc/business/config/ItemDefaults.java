package com.uc.business.config;

import com.uc.business.data.UsItem;
import com.uc.config.BaseDataListener2;
import com.uc.config.ParamDataUtil;
import com.uc.config.UsItemStore;

/**
 * Takes the us resources that the code reads from the store when it needs them: an item's data is
 * stored under its code, and an expired item (checksum "00000000") is removed.
 */
public final class ItemDefaults implements BaseDataListener2 {
    private static final ItemDefaults instance = new ItemDefaults();

    private ItemDefaults() {
    }

    public static ItemDefaults getDefault() {
        return instance;
    }

    @Override
    public void onUsItemChange(UsItem item) {
        String key = item == null ? null : item.getResCode();
        if (key == null || key.length() == 0) {
            return;
        }
        if ("00000000".equals(item.getSum())) {
            UsItemStore.remove(key);
        } else {
            byte[] data = ParamDataUtil.extractData(item);
            if (data != null) {
                UsItemStore.save(key, data);
            }
        }
    }
}
