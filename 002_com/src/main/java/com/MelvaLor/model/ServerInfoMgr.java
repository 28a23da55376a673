package com.MelvaLor.model;

import com.uc.base.config.ParamManager;
import com.uc.util.text.StringUtils;

/**
 * Addresses of the browser's servers ("UCProxy", "FoxyServer"...) as the server's own parameters
 * give them; a server without one keeps the address of the settings.
 */
public class ServerInfoMgr {
    private static ServerInfoMgr sInstance;

    public static synchronized ServerInfoMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ServerInfoMgr();
        }
        return sInstance;
    }

    /** The address the parameters hold under the server's name, or null. */
    public String getServerAddress(String serverName) {
        if (StringUtils.isEmpty(serverName)) {
            return null;
        }
        String address = ParamManager.getInstance().getParam(serverName);
        return StringUtils.isEmpty(address) ? null : address.trim();
    }
}
