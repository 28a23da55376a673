/*
 * Singleton stat handler for notify type 5: handleStat looks up the event for the bundle's "arg1"
 * key in callMap, returns quietly for onT1Stat and throws IllegalStateException for any other
 * event.
 */
package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import java.util.HashMap;

final class CommonStatController implements StatCallHandler {
    private static CommonStatController instance = null;
    private HashMap callMap = new HashMap();

    private CommonStatController() {
    }

    /**
     * The method is synchronized and also locks the class, which is the same monitor, so only one
     * instance is ever created and every caller gets that one.
     */
    public static synchronized CommonStatController getInstance() {
        CommonStatController commonStatController;
        synchronized (CommonStatController.class) {
            if (instance == null) {
                instance = new CommonStatController();
            }
            commonStatController = instance;
        }
        return commonStatController;
    }

    @Override
    public final void handleStat(Bundle bundle) {
        if (bundle != null) {
            StatEvent commonStatEvent = (StatEvent) this.callMap.get(bundle.getString("arg1"));
            switch (commonStatEvent) {
                case onT1Stat:
                    return;
                default:
                    throw new IllegalStateException("The calling method of CommonStatController is undefined");
            }
        }
    }
}
