/*
 * Singleton handler for notify type 4 that turns script-side stat bundles into reports. The
 * constructor maps each "arg1" key string to a JSStatType, and handleStat switches on the
 * looked-up type. The flash video event fills the shared report held by StatManager2. The seven
 * device events each build a fresh CORE_STAT report when CoreStatSwitch is enabled.
 */
package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import com.MelvaLor.business.stat.CoreStatSwitch;
import com.MelvaLor.business.stat.StatManager2;
import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

import java.util.HashMap;

final class JSStatController implements StatCallHandler {
    private static JSStatController instance;
    private HashMap callMap = new HashMap();

    /**
     * Only these eight keys are known. Any other arg1 value makes the lookup in handleStat return
     * null and never reaches a valid branch.
     */
    private JSStatController() {
        this.callMap.clear();
        this.callMap.put("u3js_fv_stat", JSStatType.FLASH_VIDEO_DATA_LOAD_STAT);
        this.callMap.put("u3js_geo_get_stat", JSStatType.GEO_GET_STAT);
        this.callMap.put("u3js_geo_wat_stat", JSStatType.GEO_WAT_STAT);
        this.callMap.put("u3js_geo_err_stat", JSStatType.GEO_ERR_STAT);
        this.callMap.put("u3js_bat_stat", JSStatType.BATTERY_STAT);
        this.callMap.put("u3js_mot_stat", JSStatType.MOTION_STAT);
        this.callMap.put("u3js_ori_stat", JSStatType.ORIENTATION_STAT);
        this.callMap.put("u3js_vib_stat", JSStatType.VIBRATE_STAT);
    }

    public static synchronized JSStatController getInstance() {
        JSStatController jsStatController;
        synchronized (JSStatController.class) {
            if (instance == null) {
                instance = new JSStatController();
            }
            jsStatController = instance;
        }
        return jsStatController;
    }

    @Override
    public final void handleStat(Bundle bundle) {
        if (bundle != null) {
            JSStatType statType = (JSStatType) this.callMap.get(bundle.getString("arg1"));
            switch (statType) {
                case FLASH_VIDEO_DATA_LOAD_STAT:
                    // These values come from the nine-argument CoreUploadCenter overload: strings
                    // in arg2 to arg7 and an int in arg8.
                    String base = bundle.getString("arg2");
                    String host = bundle.getString("arg3");
                    String slt = bundle.getString("arg4");
                    String elt = bundle.getString("arg5");
                    String sz = bundle.getString("arg6");
                    String fb = bundle.getString("arg7");
                    int flag = bundle.getInt("arg8");
                    StatManager2 statManager = StatManager2.getInstance();
                    // The bundle values are read before this check, so when reporting is disabled
                    // they are simply dropped.
                    if (statManager.enabled) {
                        StatParams params = StatReport.newParams();
                        params.put("base", base);
                        params.put("host", host);
                        params.put("slt", slt);
                        params.put("elt", elt);
                        params.put("sz", sz);
                        params.put("fb", fb);
                        params.put("flag", flag);
                        // Unlike the branch below, this branch adds the params to the report
                        // object shared on StatManager2 and commits it, rather than creating a new
                        // StatReport.
                        statManager.report.addParams(params);
                        statManager.report.commit();
                        return;
                    }
                    return;
                case GEO_GET_STAT:
                case GEO_WAT_STAT:
                case GEO_ERR_STAT:
                case BATTERY_STAT:
                case MOTION_STAT:
                case ORIENTATION_STAT:
                case VIBRATE_STAT:
                    // The arg1 key is reused as the report key, so each of the seven events
                    // reports under its own string; for example, "u3js_vib_stat" for VIBRATE_STAT.
                    String statKey = bundle.getString("arg1");
                    String pageHost = bundle.getString("arg2");
                    int pv = bundle.getInt("arg3");
                    if (CoreStatSwitch.getInstance().enabled) {
                        // The "h" given here is the same name used for the page host param put
                        // below.
                        StatReport statReport = new StatReport(StatCategory.CORE_STAT, statKey, "h");
                        StatParams statParams = StatReport.newParams();
                        statParams.put("h", pageHost);
                        statParams.put("pv", pv);
                        statReport.addParams(statParams);
                        statReport.commit();
                    }
                    return;
                default:
                    throw new IllegalStateException("The calling method of JSStatController is undefined");
            }
        }
    }
}
