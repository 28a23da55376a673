/*
 * Holds the fields of one logged-in account behind plain getters and setters; AccountHelper
 * returns instances of it, and UCAccountManager copies the ticket into settings after login. It
 * also parses the op_service parameter into LoginInfoHolder entries and maps numeric account error
 * codes to localized message strings.
 */
package com.uc.browser.account;

import com.uc.browser.UcParamManager;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

public class UserPlatformInfo {
    private String mTicket;
    private String mUserIconUrl;
    private String mUserId;
    /**
     * Read by isRememberPassword and written by setRemeberPasswordSetting.
     */
    private boolean mIsRemeberPassword;
    private String mUserName;
    private String mUserNickName;
    private String mUserPw;
    public static final String DEFAULT_PW = "6767676767";

    public String getUserId() {
        return this.mUserId;
    }

    public String getUserPw() {
        return this.mUserPw;
    }

    public String getUserName() {
        return this.mUserName;
    }

    public String getUserNickName() {
        return this.mUserNickName;
    }

    public String getUserIconUrl() {
        return this.mUserIconUrl;
    }

    /**
     * UCAccountManager stores this value as the AccountTicket setting after successful account
     * results.
     */
    public String getTicket() {
        return this.mTicket;
    }

    public boolean isRememberPassword() {
        return this.mIsRemeberPassword;
    }

    /**
     * Returns null when the parameter is missing. Otherwise entries are separated by "||" and
     * fields by commas; an entry needs at least three fields, used in order as user id, user name
     * and password. Example: "1,a,p||2,b" yields one entry, and an empty string yields an empty
     * list.
     */
    public List getPlatformServiceList() {
        String rawData = UcParamManager.getParamString("op_service");
        if (rawData != null) {
            // The pipes are escaped because split takes a regular expression, where an unescaped
            // "||" would match the empty string.
            String[] services = rawData.split("\\|\\|");
            if (services != null) {
                List resultList = new ArrayList(1);
                for (int i = 0; i < services.length; i++) {
                    // Entries with fewer than three fields are skipped without error, and fields
                    // beyond the third are ignored.
                    String[] fields = services[i].split(",");
                    if (fields != null && fields.length >= 3) {
                        LoginInfoHolder info = new LoginInfoHolder(this);
                        info.userId = fields[0];
                        info.userName = fields[1];
                        info.password = fields[2];
                        resultList.add(info);
                    }
                }
                return resultList;
            }
        }
        return null;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setUserPw(String password) {
        this.mUserPw = password;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setUserNickName(String nickName) {
        this.mUserNickName = nickName;
    }

    public void setUserIconUrl(String iconUrl) {
        this.mUserIconUrl = iconUrl;
    }

    public void setTicket(String ticket) {
        this.mTicket = ticket;
    }

    public void setRemeberPasswordSetting(boolean remember) {
        this.mIsRemeberPassword = remember;
    }

    /**
     * Each listed code maps to its own numbered resource string, and any other code falls back to
     * the same string as 40098. The result of getResources is not used; the text comes from the
     * static ResourceStrings.getString.
     */
    public static String getErrorMsg(int errorCode) {
        String errMsg;
        switch (errorCode) {
            case 1001:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(65);
                break;
            case 1002:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(66);
                break;
            case 1003:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(67);
                break;
            case 1008:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(73);
                break;
            case 40022:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(68);
                break;
            case 40098:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(72);
                break;
            case 40099:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(71);
                break;
            case 50065:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(70);
                break;
            case 50068:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(74);
                break;
            case 50069:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(75);
                break;
            case 50072:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(69);
                break;
            case 100000001:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(76);
                break;
            case 100000002:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(77);
                break;
            case 100000003:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(78);
                break;
            case 100000004:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(79);
                break;
            case 100000005:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(80);
                break;
            default:
                ResourceManager.getInstance().getResources();
                errMsg = ResourceStrings.getString(72);
                break;
        }
        return errMsg;
    }
}
