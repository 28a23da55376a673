package com.uc.browser.upgrade.core;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.business.BusinessListener;
import com.uc.business.BusinessResult;
import com.uc.config.ParamChangeListener;

/**
 * Sends upgrade checks to the update server and counts what the user does with the answers. An
 * answer reaches the upgrade module as model 9's event 2, a failed check as event 3. The check
 * intervals the server pushes (the *_update_interval parameters) are kept as flags.
 */
public final class UpgradeStats implements ParamChangeListener, BusinessListener {
    /** The model the upgrade answers are reported under. */
    public static final int MODEL_UPGRADE = 9;

    private static UpgradeStats instance;

    public static synchronized UpgradeStats getInstance() {
        if (instance == null) {
            instance = new UpgradeStats();
        }
        return instance;
    }

    /** Asks the server on a thread of its own; the answer comes back through the model agent. */
    public void request(final UpgradeRequest request) {
        StatsModel.addCustomStats("upg_req_" + request.productName);
        new Thread("UpgradeRequest") {
            @Override
            public void run() {
                UpdateItemBase answer;
                int event;
                try {
                    answer = UpdateServer.getInstance().check(request);
                    event = 2;
                } catch (Exception e) {
                    answer = new UpdateItemBase();
                    answer.productName = request.productName;
                    event = 3;
                }
                ModelAgent.getInstance().onNotify(MODEL_UPGRADE, event, answer);
            }
        }.start();
    }

    /** The id the server knows this user by, once it has given one. */
    public String getUserId() {
        return SettingFlags.getStringValue("upgrade_user_id", "");
    }

    /** Counts a button the user pressed on an update (accepted or not). */
    public static void recordAction(UpdateItemBase item, boolean accepted) {
        StatsModel.addCustomStats("upg_act_" + (accepted ? "1" : "0"));
    }

    /** Counts a silent package download started (stopped false) or stopped. */
    public static void reportTask(UpdateItemBase item, boolean stopped) {
        StatsModel.addCustomStats(stopped ? "upg_task_stop" : "upg_task_start");
    }

    /** Counts an update the user opened (true) or dismissed. */
    public static void reportItem(UpdateItemBase item, boolean opened) {
        StatsModel.addCustomStats(opened ? "upg_item_open" : "upg_item_remove");
    }

    @Override
    public boolean onUcParamChange(int scope, String key, String value) {
        if (key != null && key.endsWith("_update_interval") && value != null) {
            SettingFlags.setStringValue("upgrade_" + key, value);
        }
        return true;
    }

    /** A business answer carrying a user id keeps it for later checks. */
    @Override
    public void onBusinessResult(BusinessResult result) {
        if (result != null && result.data instanceof String && ((String) result.data).startsWith("uid=")) {
            SettingFlags.setStringValue("upgrade_user_id", ((String) result.data).substring(4));
        }
    }
}
