/*
 * Process-wide holder that loads saved CDParams from the lightapp/cdparams entry of a default
 * DataStore when it is created; with no saved bytes the list stays empty.
 */
package com.uc.lightapp.data;

import com.uc.browser.DataStore;

public final class CDParamsManager {
    private static final CDParamsManager instance = new CDParamsManager();
    public CDParams params = new CDParams();
    public DataStore settings = DataStore.createDefault();

    public static final CDParamsManager getInstance() {
        return instance;
    }

    private CDParamsManager() {
        byte[] data = this.settings.loadBytes("lightapp", "cdparams", false);
        if (data != null) {
            this.params.parseFrom(data);
        }
    }
}
