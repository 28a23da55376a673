/*
 * Base for upgrade handlers that keep the Context and MessageDispatcher given at construction.
 * Subclasses override the empty hooks for messages, browser check results and closed items, and
 * can call isWifiNetwork to branch on the connection type.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.os.Message;

import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.framework.MessageDispatcher;
import com.uc.util.system.NetworkHelper;

public abstract class BaseUpgradeHandler {

    protected Context         context;

    protected MessageDispatcher host;

    public BaseUpgradeHandler(Context context, MessageDispatcher host) {
        this.context = context;
        this.host = host;
    }
    
    /**
     * 消息处理
     */
    public void onMessage(Message msg) {
        
    }
    
    /**
     * 检测当前网络是否为WIFI制式联网
     * 
     * @return boolean true-WIFI联网;false-非WIFI联网
     */
    protected final boolean isWifiNetwork() {
        // A new NetworkHelper is built from the stored context on every call; the handler caches
        // nothing.
        NetworkHelper network = new NetworkHelper(this.context);
        return network.isWifi();
    }
    
    /**
     * The default does nothing; subclasses override it to react to a check result or a closed
     * item.
     */
    public void onBrowserCheckResult(UpdateItemBase item) {}
    
    public void onItemClose(UpdateItemBase item) {}
    
}
