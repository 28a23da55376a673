/*
 * Reads account records from the shared DataManager table "data_account". getAccountStatus scans
 * each record's status and reports 2002 if any record has it, otherwise 2001. getLastLoginInfo
 * picks the record with the greatest last-login value and copies its string fields, plus a
 * remember-password flag read from that record's child settings list, into a new UserPlatformInfo.
 */
package com.uc.browser.account;

import com.ucweb.data.DataManager;

public final class AccountHelper {

    /**
     * The scan stops at the first record whose "ac_status" is 2002; a record with no status reads
     * as 2001. Example: statuses [2001, 2002, 2001] stop at the second record and return 2002.
     */
    public static int getAccountStatus() {
        int res = -1;
        DataManager dm = DataManager.getInstance();
        final int account_count = dm.getItemCount("data_account");
        if (account_count > 0) {
            int index = 0;
            for (; index < account_count; index++) {
                res = dm.getItemInt("data_account", "ac_status", dm.getItemId("data_account", index), 2001);
                if (2002 == res) {
                    break;
                }
            }
            // After the loop res holds the last status read, which may be some other value; this
            // step narrows the result to 2001 or 2002 only, and an empty table also yields 2001.
            if (res != 2002) {
                res = 2001;
            }
        } else {
            res = 2001;
        }
        return res;
    }

    /**
     * Returns null when the table is empty, or when no record has a last-login value above -1,
     * because the default of -1 never beats the starting lasttime.
     */
    public static UserPlatformInfo getLastLoginInfo() {
        UserPlatformInfo info = null;
        DataManager dm = DataManager.getInstance();
        final int account_count = dm.getItemCount("data_account");
        if (account_count <= 0) {
            info = null;
        } else {
            // item id of the account with the latest login time
            int index = -1;
            long lasttime = -1L;
            for (int i = 0; i < account_count; i++) {
                final int itemId = dm.getItemId("data_account", i);
                final long generatedTime = (long)dm.getItemInt("data_account", "ac_last_login_time", itemId, -1);
                // The strict comparison keeps the earliest record on ties; times [5, 9, 9] select
                // the item id of the second record.
                if (generatedTime > lasttime) {
                    lasttime = generatedTime;
                    index = itemId;
                }
            }
            
            if (-1 != index) {
                final int itemId = index;
                // Missing string fields come back as empty strings, not null.
                final String userid = dm.getItemString("data_account", "ac_user_id", itemId, "");
                final String username = dm.getItemString("data_account", "ac_login_name", itemId, "");
                final String userpw = dm.getItemString("data_account", "ac_password", itemId, "");
                final String ticket = dm.getItemString("data_account", "ac_ticket", itemId, "");
                final String nickname = dm.getItemString("data_account", "ac_nickname", itemId, "");
                final String headurl = dm.getItemString("data_account", "ac_avartar_url", itemId, "");
                info = new UserPlatformInfo();
                info.setTicket(ticket);
                info.setUserId(userid);
                info.setUserName(username);
                info.setUserPw(userpw);
                boolean isRembPw = false;
                if (dm != null) {
                    // Child slot 2 of the chosen record is read as its settings node; -1 means
                    // there is none, which leaves the flag false.
                    int settingsId = dm.getChildItemId("data_account", 2, index);
                    if (-1 != settingsId) {
                        int settingsCount = dm.getChildCount("data_account", settingsId);
                        for (int k = 0; k < settingsCount; k++) {
                            int entryId = dm.getChildItemId("data_account", k, settingsId);
                            if (-1 != entryId) {
                                // The first entry keyed "remember_password_opt" decides the flag:
                                // any value other than "0" turns it on, and a missing value
                                // defaults to "0".
                                if (dm.getItemString("data_account", "ac_setting_key", entryId, "").equals("remember_password_opt")) {
                                    isRembPw = !dm.getItemString("data_account", "ac_setting_value", entryId, "0").equals("0");
                                    break;
                                }
                            }
                        }
                    }
                }
                info.setRemeberPasswordSetting(isRembPw);
                info.setUserNickName(nickname);
                info.setUserIconUrl(headurl);
            }
        }
        return info;
    }
}
