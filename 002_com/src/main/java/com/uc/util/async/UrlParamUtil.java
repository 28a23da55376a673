/*
 * Holds two URL helpers. appendCommonParams walks the requested keys and looks up each value in
 * SettingModel settings or in the current network type. It appends only the keys the URL lacks,
 * passing a few values through encodeValue first. isTrustedDomain normalises a URL and lower-cases
 * its host. It returns true when that host exactly matches a short host list or ends with one of a
 * longer list of dotted suffixes.
 */
package com.uc.util.async;

import android.net.Uri;
import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.MelvaLor.Network.UrlParser;
import com.uc.util.text.StringUtils;
import com.uc.util.system.SystemHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UrlParamUtil {
    /**
     * Appends "&key=value" for each key in keys that is not already present. Keys are matched
     * case-insensitively. withExtraKeys enables extra keys such as bi, cp, st and cu. Unknown keys get an
     * empty value. Example: "u?a=1" with [nt] and network type 1 gives "u?a=1&nt=1".
     */
    public static String appendCommonParams(String url, List<String> keys, boolean withExtraKeys) {
        for (String key : keys) {
            // The check needs a literal "&key=" in the caller's casing, so a key that opens the
            // query, as in "u?nt=1", or one that differs only in case, is still appended. Because
            // url is reassigned on each pass, a key repeated in keys is appended once.
            if (url.indexOf("&" + key + "=") < 0) {
                String valueByKey;
                // The builder already holds url plus "&key=" with the key in the caller's casing,
                // so the branches below only choose the value.
                StringBuilder append = new StringBuilder().append(url).append("&").append(key).append("=");
                if (key.equalsIgnoreCase("dn")) {
                    valueByKey = SettingModel.getValueByKey("UBIDn");
                } else if (key.equalsIgnoreCase("fr")) {
                    valueByKey = SettingModel.getValueByKey("UBISiPlatform");
                } else if (key.equalsIgnoreCase("pf")) {
                    valueByKey = SettingModel.getValueByKey("UBISiProfileId");
                } else if (withExtraKeys && key.equalsIgnoreCase("bi")) {
                    valueByKey = SettingModel.getValueByKey("UBISiBrandId");
                } else if (key.equalsIgnoreCase("ve")) {
                    valueByKey = SettingModel.getValueByKey("UBISiVersion");
                } else if (key.equalsIgnoreCase("sn")) {
                    valueByKey = SettingModel.getValueByKey("UBISn");
                } else if (key.equalsIgnoreCase("ss")) {
                    // Both "ss" and "pi" yield width x height, so 1080 and 1920 give "1080x1920".
                    valueByKey = SettingModel.getValueByKey("UBIMiScreenWidth") + "x" + SettingModel
                            .getValueByKey("UBIMiScreenHeight");
                } else if (key.equalsIgnoreCase("pi")) {
                    valueByKey =
                            SettingModel.getValueByKey("UBIMiScreenWidth") + "x" + SettingModel.getValueByKey
                                    ("UBIMiScreenHeight");
                } else if (withExtraKeys && key.equalsIgnoreCase("cp")) {
                    // The cp, st and ch values go through encodeValue so that reserved characters
                    // survive inside the query.
                    valueByKey = encodeValue(SettingModel.getValueByKey("UBICpParam"));
                } else if (key.equalsIgnoreCase("mi")) {
                    valueByKey = SettingModel.getValueByKey("UBIMiModel");
                } else if (key.equalsIgnoreCase("os")) {
                    valueByKey = "";
                } else if (key.equalsIgnoreCase("la")) {
                    valueByKey = SettingModel.getValueByKey("UBISiLang");
                } else if (withExtraKeys && key.equalsIgnoreCase("bt")) {
                    valueByKey = SettingModel.getValueByKey("UBISiBtype");
                } else if (withExtraKeys && key.equalsIgnoreCase("bm")) {
                    valueByKey = SettingModel.getValueByKey("UBISiBmode");
                } else if (key.equalsIgnoreCase("pr")) {
                    valueByKey = SettingModel.getValueByKey("UBISiPrd");
                } else if (withExtraKeys && key.equalsIgnoreCase("pv")) {
                    valueByKey = SettingModel.getValueByKey("UBISiPver");
                } else if (key.equalsIgnoreCase("nt")) {
                    int curNetworkType = SystemHelper.getInstance().getCurNetworkType();
                    // Network types 0, 1 and 2 pass through as digits, and any other type, such as
                    // 3 or -1, becomes "99".
                    valueByKey = 2 == curNetworkType ? "2" : 1 == curNetworkType ? "1" : curNetworkType == 0 ? "0" :
                            "99";
                } else if (withExtraKeys && key.equalsIgnoreCase("li")) {
                    valueByKey = SettingModel.getValueByKey("UBIMiLi");
                } else if (withExtraKeys && key.equalsIgnoreCase("gi")) {
                    valueByKey = SettingModel.getValueByKey("UBIMiGi");
                } else if (withExtraKeys && key.equalsIgnoreCase("wi")) {
                    valueByKey = SettingModel.getValueByKey("UBIMiWifi");
                } else if (withExtraKeys && key.equalsIgnoreCase("ni")) {
                    valueByKey = "";
                } else if (withExtraKeys && key.equalsIgnoreCase("ei")) {
                    valueByKey = "";
                } else if (withExtraKeys && key.equalsIgnoreCase("si")) {
                    valueByKey = "";
                } else if (withExtraKeys && key.equalsIgnoreCase("jb")) {
                    valueByKey = "0";
                } else if (key.equalsIgnoreCase("nw")) {
                    valueByKey = SettingModel.getValueByKey("UBIMiNetwork");
                } else if (withExtraKeys && key.equalsIgnoreCase("st")) {
                    valueByKey = encodeValue(SettingModel.getValueByKey("AccountTicket"));
                } else if (withExtraKeys && key.equalsIgnoreCase("cu")) {
                    valueByKey = SettingModel.getValueByKey("CpuArch");
                } else if (key.equalsIgnoreCase("di")) {
                    valueByKey = SettingModel.getValueByKey("UBIMiId");
                } else {
                    if (key.equalsIgnoreCase("ch")) {
                        valueByKey = SettingModel.getValueByKey("UBISiCh");
                        // ch is encoded only when it is non-empty; an empty value is replaced
                        // below anyway.
                        if (!TextUtils.isEmpty(valueByKey)) {
                            valueByKey = encodeValue(valueByKey);
                        }
                    } else {
                        valueByKey = null;
                    }
                }
                // A null or empty value becomes "", so the key is still appended, just without a
                // value.
                if (TextUtils.isEmpty(valueByKey)) {
                    valueByKey = "";
                }
                url = append.append(valueByKey).toString();
            }
        }
        return url;
    }

    public static boolean isTrustedDomain(String str) {
        boolean trusted = false;
        // Everything depends on getValidUrl's result, and an empty result returns false without
        // parsing.
        str = URLUtil.getValidUrl(str);
        if (!StringUtils.isEmpty(str)) {
            String host = new UrlParser(str).host;
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            // Lower-casing makes both list comparisons case-insensitive, since every listed entry
            // is lower case.
            str = host.toLowerCase();
            // Hosts trusted only on an exact match
            List arrayList = new ArrayList();
            arrayList.clear();
            arrayList.add("novelreader.example");
            arrayList.add("novels.example");
            arrayList.add("appstore.example");
            if (!arrayList.contains(str)) {
                // Suffixes trusted for any subdomain
                arrayList.clear();
                // Each suffix starts with a dot, so "x.novels.example" matches but
                // "xnovels.example" does not. A bare domain such as "browserhome.example" returns
                // true only if it is on the exact list.
                arrayList.add(".browserhome.example");
                arrayList.add(".searchsite.example");
                arrayList.add(".trademall.example");
                arrayList.add(".trademarket.example");
                arrayList.add(".quicksearch.example");
                arrayList.add(".browserweb.example");
                arrayList.add(".browsernav.example");
                arrayList.add(".gamecenter.example");
                arrayList.add(".gamecenter-intl.example");
                arrayList.add(".appmarket.example");
                arrayList.add(".appmarket-intl.example");
                arrayList.add(".novels.example");
                arrayList.add(".novelreader.example");
                arrayList.add(".appstore.example");
                arrayList.add(".mobileportal.example");
                arrayList.add(".gamecenter-regional.example");
                arrayList.add(".shopsite.example");
                arrayList.add(".sportsnews.example");
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    if (str.endsWith((String) it.next())) {
                        return true;
                    }
                }
                return false;
            }
            // Reached only on an exact-list match, because the suffix branch always returns before
            // this line.
            trusted = true;
        }
        return trusted;
    }

    // Percent-encodes the value but leaves ':' and ';' readable
    private static String encodeValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Uri.encode escapes characters such as ':', ';' and space, and restoring the first
            // two turns "a:b c" into "a:b%20c".
            return Uri.encode(value).replaceAll("%3A", ":").replaceAll("%3B", ";");
        }
        // Null or empty input is returned unchanged.
        return value;
    }
}
