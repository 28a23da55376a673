package com.MelvaLor.Network;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps that pages may not call, as the business data "bwlist_apps_call_forbid" lists them
 * (separated by commas, semicolons or "^^").
 */
final class AppCallPolicy {
    private static final AppCallPolicy instance = new AppCallPolicy();
    private final List<String> forbidden = new ArrayList<String>();

    static AppCallPolicy getInstance() {
        return instance;
    }

    synchronized void setForbidList(String list) {
        forbidden.clear();
        if (list == null) {
            return;
        }
        for (String item : list.split("\\^\\^|[,;]")) {
            String app = item.trim();
            if (app.length() > 0) {
                forbidden.add(app);
            }
        }
    }
}
