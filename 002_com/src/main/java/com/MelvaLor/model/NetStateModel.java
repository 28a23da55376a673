/*
 * Keeps a static snapshot of the network state and broadcasts changes. onNetChange first calls
 * notifyNetworkStateChange, which sends three NOTIFY_NETWORK_STATE_CHANGED messages built from
 * NetworkUtil and the current network type. Only after that does it sort the current IAP name into
 * mIsWifi and mIsNetConnected. Listeners of those messages that read isWifi or isNetConnected
 * therefore still see the previous values. The updated flags then go to the core as command 23 and
 * out as NOTIFY_NETWORK_CHANGED.
 */
package com.MelvaLor.model;

import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.webwindow.TypedValue2;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.util.debug.DebugTrace;
import com.uc.util.text.StringUtils;
import com.uc.util.system.SystemHelper;

public class NetStateModel {

    /**
     * Both flags start false and change only in onNetChange.
     */
    private static boolean   mIsNetConnected              = false;

    private static boolean   mIsWifi                      = false;

    private static final int NETWORK_CHANGE               = 1;

    /**
     * Starts as "0", so the first onNetChange with any other name pushes the network type
     * parameters to the core.
     */
    private static String    mLastAPN                     = "0"; 

    public static boolean isNetConnected() {
        return mIsNetConnected;
    }
    public static boolean isWifi() {
        return mIsWifi;
    }
    
    public static void onNetChange() {
        notifyNetworkStateChange();
        String nw_type = SystemHelper.getInstance().getCurrentIAPName();
        // An IAP name of "wifi" in any case means Wi-Fi and also sets NetworkCanConnectFoxy to
        // "0"; any other non-empty name counts as a connected non-Wi-Fi link.
        if ("wifi".equalsIgnoreCase(nw_type)) {
            mIsWifi = true;
            mIsNetConnected = true;
            SettingModel.setValueByKey("NetworkCanConnectFoxy", "0");
        } else if (StringUtils.isEmpty(nw_type)) {
            mIsWifi = false;
            mIsNetConnected = false;  
        } else {
            mIsWifi = false;
            mIsNetConnected = true;
        }
        // The core's network type parameters are pushed only when the name changes; the command
        // and NOTIFY_NETWORK_CHANGED below go out on every call.
        if (!mLastAPN.equals(nw_type)) {
            SettingModel.setNetworkTypeParamToCore(mIsNetConnected, mIsWifi, true);
            mLastAPN = nw_type;
        }
        Object[] params = new Object[3];
        // The flags travel as the strings "1" or "0", followed by the raw IAP name.
        params[0] = mIsNetConnected ? "1" : "0";
        params[1] = mIsWifi ? "1" : "0";
        params[2] = nw_type;
        ModelAgent.getInstance().executeCommand(23, NETWORK_CHANGE, params);
        NotificationCenter.getInstance().dispatch(
                NotificationCenter.createNotification(NotificationCenter.NOTIFY_NETWORK_CHANGED));
    }
    

	public static void setProxyConnectFlagIfInUnSafeWifi() {
		// Each call creates and starts a new NetworkCheckTask.
		NetworkCheckTask task = new NetworkCheckTask();
		task.execute();
	}

	
	/**
     * 
     * 连接状态通知，会触发广播，eg:无网->有网
     * 
     */
    public static void notifyNetworkStateChange(){
    	DebugTrace.mark();
        
        // Uses NetworkUtil and getCurNetworkType rather than the IAP name read in onNetChange.
        boolean network_connected = NetworkUtil.isNetworkConnected();
        boolean wifiNetConnected = false;
        boolean mobileNetConnected = false;
        if (network_connected) {
                int networkType = SystemHelper.getInstance().getCurNetworkType();
                // 2 is wifi, 0 is mobile
                if (networkType == 2) {
                    wifiNetConnected = true;
                }
                if (networkType == 0) {
                    mobileNetConnected = true;
                }
        }
        
        // Three NOTIFY_NETWORK_STATE_CHANGED messages told apart by the byte tag: 0 any connection, 1 Wi-Fi, 2
        // mobile. Both type flags stay false when disconnected or when the type is neither 2 nor
        // 0.
        Message2 message = new Message2(NotificationCenter.NOTIFY_NETWORK_STATE_CHANGED, new TypedValue2((byte) 0,
                network_connected));
        NotificationCenter.getInstance().dispatch(message);
        
        message = new Message2(NotificationCenter.NOTIFY_NETWORK_STATE_CHANGED, new TypedValue2((byte) 1,
                wifiNetConnected));
        NotificationCenter.getInstance().dispatch(message);
        
        message = new Message2(NotificationCenter.NOTIFY_NETWORK_STATE_CHANGED, new TypedValue2((byte) 2,
                mobileNetConnected));
        NotificationCenter.getInstance().dispatch(message);
        
        
        DebugTrace.mark();
    
    }
    
}
