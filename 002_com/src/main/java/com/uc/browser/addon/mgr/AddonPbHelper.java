package com.uc.browser.addon.mgr;

import com.uc.addon.engine.AddonInfo2;
import com.uc.framework.AddonManager;

import java.util.ArrayList;

/**
 * The installed addons for the shell: "id|versionName|versionCode|enabled" joined with "~".
 */
public final class AddonPbHelper {
    public static String getAllPb() {
        StringBuilder result = new StringBuilder();
        for (AddonInfo2 addon : (ArrayList<AddonInfo2>) AddonManager.getInstance().getAddons()) {
            if (result.length() > 0)
                result.append('~');
            result.append(addon.id).append('|').append(addon.versionName).append('|')
                    .append(addon.versionCode).append('|').append(addon.isEnabled() ? 1 : 0);
        }
        return result.toString();
    }
}
