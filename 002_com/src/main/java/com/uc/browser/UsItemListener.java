package com.uc.browser;

import com.uc.business.data.UsItem;

/**
 * Told when the server sends a data item under a code it listens for (UsDataManager.addItemListener).
 */
public interface UsItemListener {
    void onUsItemChange(UsItem item);
}
