/*
 * Forwards mobile-info commands to module 26 of ModelAgent and stores GPS coordinates as an
 * encoded setting.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.util.codec.Base64Codec;
import com.uc.util.system.SystemHelper;

import java.net.URLEncoder;

public class MobileInfoModel {
    private static final int EXECUTE_INIT_MOBILE_INFO = 2;
    private static final int EXECUTE_MOBILE_INFO_HANDLE_REAL_TIME_UP_LOCATION = 1;

    /**
     * The location string is the single command argument.
     */
    public static void handlerRealTimeUpLocation(String lo) {
        Object[] objs = new Object[1];
        objs[0] = lo;
        ModelAgent.getInstance().executeCommand(26, EXECUTE_MOBILE_INFO_HANDLE_REAL_TIME_UP_LOCATION, objs);
    }
    
    public static void initMobileInfo() {
        ModelAgent.getInstance().executeCommand(26, EXECUTE_INIT_MOBILE_INFO, null);
    }
    
    public static void setGpsData(double latitude, double longitude) {
        SettingModel.setValueByKey("UBIMiGi", encryptDataStr(latitude, longitude));
    }
    
    /**
     * Scales degrees by 360000 and truncates toward zero, so latitude 30.5 gives lat:10980000; the
     * text then goes through nativeM9Encode, Base64 and URL encoding before it is stored under
     * UBIMiGi.
     */
    private static String encryptDataStr(double latitude, double longitude) {
        StringBuilder sb = new StringBuilder("lat:");
        sb.append((int)(latitude * 360000));
        sb.append(";lon:");
        sb.append((int)(longitude * 360000));
        byte[] datas = SystemHelper.getInstance().nativeM9Encode(sb.toString().getBytes());
        return URLEncoder.encode(Base64Codec.encodeToString(datas));
    }
    
}
