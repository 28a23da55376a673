package com.uc.util.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Which carrier the SIM belongs to. */
public final class CarrierUtil {

    private CarrierUtil() {
    }

    /** China Telecom SIMs: operator codes 46003, 46005 and 46011. */
    public static boolean isTelecom(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return "46003".equals(op) || "46005".equals(op) || "46011".equals(op);
    }
}
