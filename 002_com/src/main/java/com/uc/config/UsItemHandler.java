package com.uc.config;

import com.uc.business.data.UsItem;

/**
 * Takes the us items whose resource code it accepts (UsDataManager.addItemHandler) and hands them
 * to its listener.
 */
public abstract class UsItemHandler {
    protected final BaseDataListener2 listener;

    protected UsItemHandler(BaseDataListener2 listener) {
        this.listener = listener;
    }

    /** Whether this handler takes items with the resource code; by default the watched ones. */
    public boolean accepts(String id) {
        return isWatched(id);
    }

    public boolean isWatched(String key) {
        return false;
    }

    public final boolean matches(String resCode) {
        return accepts(resCode);
    }

    public void dataChanged(UsItem item) {
        if (this.listener != null) {
            this.listener.onUsItemChange(item);
        }
    }

    public final void handle(UsItem item) {
        dataChanged(item);
    }
}
