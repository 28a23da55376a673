package com.uc.browser.upgrade.core;

import com.uc.browser.upgrade.model.UpdateItemBase;

import java.util.HashMap;

/**
 * Stand-in for the update server, which can't be had here. It answers a check from the packages
 * it has been given with publish(): the one published for the product (and, for fonts, the
 * language) when it is not the build the device already has; otherwise an answer without a url,
 * which says there is nothing newer.
 */
public final class UpdateServer {
    private static UpdateServer instance;
    private final HashMap<String, UpdateItemBase> packages = new HashMap<String, UpdateItemBase>();

    public static synchronized UpdateServer getInstance() {
        if (instance == null) {
            instance = new UpdateServer();
        }
        return instance;
    }

    private static String key(String product, String language) {
        return product + (language == null ? "" : "/" + language);
    }

    /** Makes item the newest package of its product (and language). */
    public synchronized void publish(UpdateItemBase item, String languageCode) {
        packages.put(key(item.productName, languageCode), item);
    }

    public synchronized UpdateItemBase check(UpgradeRequest request) {
        UpdateItemBase item = packages.get(key(request.productName, request.languageCode));
        UpdateItemBase answer = new UpdateItemBase();
        answer.productName = request.productName;
        answer.silentCheck = request.upgradeType == 0 ? 0 : 1;
        if (item != null && (request.downloadedVersion == null || !request.downloadedVersion.equals(item.versionName))) {
            answer.url = item.url;
            answer.versionName = item.versionName;
            answer.description = item.description;
            answer.checksum = item.checksum;
            answer.fileSize = item.fileSize;
            answer.openType = item.openType;
            answer.detailUrl = item.detailUrl;
            answer.fullUrl = item.fullUrl;
            answer.incrementUrl = item.incrementUrl;
            answer.apkSize = item.apkSize;
            answer.saveSize = item.saveSize;
            answer.configData = item.configData;
        }
        return answer;
    }
}
